/*
 * Lists files in a RecyclerView, one item_get_sd_file row per FileBaseMsgBean showing its name and
 * path. Tapping a row sends that file's path to the FileSelectListener, if one is set.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.bean.FileBaseMsgBean;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FileBaseMsgBean> items;
    private FileSelectListener listener;

    /**
     * This constructor leaves context and items unset. Inflation needs context and getItemCount
     * needs items, so the adapter can only be attached when it is built through the two-argument
     * constructor.
     */
    public FileListAdapter() {
    }
    public void setListener(FileSelectListener listener) {
        this.listener = listener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_get_sd_file,parent,false);
        return new FileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only FileViewHolder instances get their text set, while the click handler is set on
        // every holder.
        if (holder instanceof FileViewHolder) {
            FileViewHolder viewHolder = (FileViewHolder) holder;
            viewHolder.fileNameView.setText(items.get(position).getFileName());
            viewHolder.filePathView.setText(items.get(position).getFilePath());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the list be shown before a listener is registered. The path
                // is read by the position captured at bind time.
                if (listener != null) {
                    listener.onFileSelect(items.get(position).getFilePath());
                }
            }
        });
    }

    public FileListAdapter(Context context, List<FileBaseMsgBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface FileSelectListener {
        void onFileSelect(String path);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView fileNameView,filePathView;

        public FileViewHolder(@NonNull View view) {
            super(view);
            fileNameView = view.findViewById(R.id.txt_file_name);
            filePathView = view.findViewById(R.id.txt_file_path);
        }
    }
}
