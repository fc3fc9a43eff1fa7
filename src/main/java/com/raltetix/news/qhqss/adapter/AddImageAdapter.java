/*
 * Feeds a grid of square image cells for picking photos. Each stored local path shows as a
 * thumbnail with a close badge, and while fewer than maxCount paths exist, one extra cell shows
 * only an add icon. Tapping the add cell opens the picker dialog, tapping a thumbnail opens a
 * full-screen preview of the whole list at that index, and tapping the close badge hands the index
 * to the delete listener. The adapter reads the caller's path list directly and never changes it,
 * so the caller owns removals and refreshes.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.util.DensityUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.PhotoPicker;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.ArrayList;

public class AddImageAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Shared with the caller and holding local file paths without a scheme; its size decides
     * whether the trailing add cell exists.
     */
    private ArrayList<String> imagePaths;
    private int maxCount;
    private PhotoPicker picker;
    private int position;
    /**
     * Must be set through setDeleteListener before any close badge is tapped, because the close
     * handler calls it directly.
     */
    OnImageDeleteListener deleteListener = null;

    public AddImageAdapter(Activity activity, ArrayList<String> imagePaths,
                           PhotoPicker picker,int maxCount) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.picker = picker;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        if(imagePaths.size() >= maxCount){
            return maxCount;
        }
        return imagePaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DisplayMetrics metric = new DisplayMetrics();
        Resources resources = activity.getResources();
        metric = resources.getDisplayMetrics();
        int screenWidth = metric.widthPixels;

        // A new cell is inflated on every call and convertView is not reused, so the holder only
        // groups the three views for this one call.
        final AddImageHolder holder= new AddImageHolder();
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_add_img_new, null);
        holder.addView = (ImageView) convertView.findViewById(R.id.imgadd);
        holder.closeView = (ImageView) convertView.findViewById(R.id.iv_close);
        holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
        // Cells are square, with side (screen width minus dip2px of 75) / 4. On a 1080px screen
        // where dip2px yields 225, this is 855 / 4 = 213px, with the fraction dropped by integer
        // division.
        convertView.setLayoutParams(new AbsListView.LayoutParams((screenWidth - DensityUtil.dip2px(activity,75f))/4,(screenWidth - DensityUtil.dip2px(activity,75f))/4));

        if(null != imagePaths && 0 != imagePaths.size()){
            // The add cell is the one at index size, and it only exists while size is below
            // maxCount.
            if(imagePaths.size() < maxCount && position == imagePaths.size()){
                //最后一格只显示加号
                holder.closeView.setVisibility(View.INVISIBLE);
                holder.picView.setVisibility(View.INVISIBLE);
                holder.addView.setVisibility(View.VISIBLE);
            }else{
                //本地地址show
                holder.addView.setVisibility(View.INVISIBLE);
                holder.closeView.setVisibility(View.VISIBLE);
                holder.picView.setVisibility(View.VISIBLE);
                // Paths are loaded as file URIs, with default_image as the placeholder.
                ImageDisplayUtils.displayImage("file://" + imagePaths.get(position), holder.picView, R.mipmap.default_image, 0, true);
            }
        }
        //最后一项是加号
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the limit again at tap time; at the limit it shows a toast formatted with
                // maxCount instead of opening the picker.
                if(imagePaths.size() < maxCount){
                    picker.showDialog();
                }else{
                    ToastUtil.makeText(activity, String.format(activity.getString(R.string.most_upload_pictures), maxCount)).show();
                }
            }
        });
        //查看大图
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PreviewImageActivity.class);
                // The preview receives the tapped index and the full path list, so it can page
                // through every image.
                intent.putExtra("EXTRA_ALBUM_INDEX", position);
                intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", imagePaths);
                activity.startActivity(intent);
            }
        });

       //删除图片
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(position);
            }
        });
        return convertView;
    }

    public void setDeleteListener(OnImageDeleteListener maDeleteListener) {
        this.deleteListener = maDeleteListener;
    }

    public interface OnImageDeleteListener{
        public void onDelete(int position);
    }

    private class AddImageHolder{
        ImageView addView;
        ImageView closeView;
        ImageView picView;
    }
}
