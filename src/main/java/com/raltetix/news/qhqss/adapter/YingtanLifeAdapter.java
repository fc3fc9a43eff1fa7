/*
 * Lists life-service entries, each with an image, a title, a read count and a call button tinted
 * with the theme colour. Rows are recycled through a ViewHolder kept in the view tag. The call
 * button passes the entry's phone number to the OnCallClickListener when isPut is 0, and shows the
 * be_off_shelf_cannot_call toast otherwise.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.mine.YingtanLifeResult;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活服务的Adapter
 */
public class YingtanLifeAdapter extends BaseAdapter {
    private Context context;
    private List<YingtanLifeResult.Model> models = new ArrayList<>();
    /**
     * Set through setCallListener. The click handler calls it without a null check whenever isPut
     * is 0, so it must be set before such a tap.
     */
    OnCallClickListener callListener = null;

    public YingtanLifeAdapter(Context context, List<YingtanLifeResult.Model> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.yingtan_item_life, null);
            viewHolder.image = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.readCount = (TextView) view.findViewById(R.id.item_ask);
            viewHolder.title = (TextView) view.findViewById(R.id.item_title);
            viewHolder.callButton = (ImageView) view.findViewById(R.id.item_call);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        viewHolder.title.setText(models.get(position).getTitle());
        // Only a read count of exactly "0" hides the label. Any other value shows it followed by
        // the people_browse string; for example, "12" is shown with that suffix appended.
        if ("0".equals(models.get(position).getReadCount())) {
            viewHolder.readCount.setVisibility(View.GONE);
        } else {
            viewHolder.readCount.setVisibility(View.VISIBLE);
        }
        viewHolder.readCount.setText(models.get(position).getReadCount() + context.getString(R.string.people_browse));
        ImageDisplayUtils.displayImage(models.get(position).getImage(), viewHolder.image, R.mipmap.default_image, 0, true);
        viewHolder.callButton.setColorFilter(Color.parseColor(UserManager.getInstance().getThemeColor()));
        // isPut is captured when the row is bound, so a click acts on that value. The phone
        // number, by contrast, is read from models at click time using the row's position.
        final int isPut = models.get(position).getIsPut();

        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPut == 0) {
                    callListener.onCall(models.get(position).getPhone());
                } else {
                    ToastUtil.makeText(context, R.string.be_off_shelf_cannot_call).show();
                }
            }
        });

        return view;
    }

    public void setCallListener(OnCallClickListener listener) {
        this.callListener = listener;
    }

    private class ViewHolder {
        ImageView image;
        TextView readCount;
        TextView title;
        ImageView callButton;
    }

    public interface OnCallClickListener {
        void onCall(String phone);
    }
}
