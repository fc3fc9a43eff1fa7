/*
 * Shows invite history rows, each with the invitee name and the invite time cut to its first ten
 * characters inside parentheses. Row views are recycled through a holder kept in the view tag.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.mine.InviteInfoList;

import java.util.List;

/**
 * 推荐历史列表adapter
 */

public class InviteHistoryAdapter extends BaseAdapter {

    Context context;
    List<InviteInfoList.InviteInfo> inviteList;

    public InviteHistoryAdapter(Context context, List<InviteInfoList.InviteInfo> inviteList ) {
        this.context  = context;
        this.inviteList = inviteList;
    }

    @Override
    public int getCount() {
        return inviteList.size();
    }

    @Override
    public Object getItem(int position) {
        return inviteList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteItemHolder holder;
        // Inflation and view lookups happen only when a row is first created; later binds reuse
        // the holder stored in the tag.
        if(convertView == null ){
            convertView = View.inflate(context, R.layout.item_app_invite_history,null);
            holder = new InviteItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }else{
            holder = (InviteItemHolder) convertView.getTag();
        }

        holder.nameView.setText(inviteList.get(position).getInviteName());
        // substring(0,10) needs a time string at least ten characters long, such as one beginning
        // with a yyyy-MM-dd part, and keeps only those characters.
        holder.timeView.setText("("+inviteList.get(position).getInviteTime().substring(0,10)+")");

        return convertView;
    }

    class InviteItemHolder{
        private TextView nameView;
        private TextView timeView;
    }
}
