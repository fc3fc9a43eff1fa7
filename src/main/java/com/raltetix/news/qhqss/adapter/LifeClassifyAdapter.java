/*
 * Shows one page of life-service categories as icon-and-name cells and sends a tap either to the
 * category's service list or to a web page. getCount cuts the current page out of the full list
 * into pageItems, which getItem and getView then read, so getCount must run before them. URLs
 * containing IsLogin go through the LoginChecker first and usually get the session token appended.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.other.LifeServiceListActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.bean.mine.LifeClassify;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.ArrayList;

/**
 * 生活服务分类列表的分页适配器
 */
public class LifeClassifyAdapter extends BaseAdapter {
    private ArrayList<LifeClassify> classifies = new ArrayList<>();
    private Context context;
    private int pageIndex;
    private int pageSize;
    private LoginChecker loginChecker;
    /**
     * Rebuilt on every getCount call and holds only the items of page pageIndex.
     */
    private ArrayList<LifeClassify> pageItems;

    public LifeClassifyAdapter(Context context, ArrayList<LifeClassify> classifies, int pageIndex, int pageSize) {
        this.context = context;
        this.classifies = classifies;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public interface LoginChecker {
        boolean checkLogin(int type, String url);
    }

    public void setLoginChecker(LoginChecker loginChecker) {
        this.loginChecker = loginChecker;
    }

    @Override
    public int getCount() {
        pageItems = new ArrayList<>();
        // The page end is clamped to the list size: with pageIndex 1, pageSize 8 and 13 items,
        // indexes 8 to 12 are copied and the count is 5. A page starting past the end yields 0.
        int toIndex = (pageIndex + 1) * pageSize < classifies.size() ? (pageIndex + 1) * pageSize : classifies.size();
        for (int i = pageIndex * pageSize; i < toIndex; i++) {
            pageItems.add(classifies.get(i));
        }
        return pageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return pageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClassifyViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ClassifyViewHolder();
            view = View.inflate(context, R.layout.yingtan_item_sort, null);
            holder.icon = view.findViewById(R.id.sort_icon);
            holder.name = view.findViewById(R.id.sort_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ClassifyViewHolder) view.getTag();
        }
        holder.name.setText(pageItems.get(position).getName());
        ImageDisplayUtils.displayImage(pageItems.get(position).getImage(), holder.icon, R.mipmap.default_image, 0, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read from pageItems at tap time, using the position captured at bind
                // time.
                String url = pageItems.get(position).getUrl();
                // A missing or empty URL opens the native service list for the category's idx.
                if (url == null || url.length() == 0) {
                    Intent intent = new Intent(context, LifeServiceListActivity.class);
                    intent.putExtra("CLASSFYID",pageItems.get(position).getIdx());
                    context.startActivity(intent);
                } else if(url.indexOf("IsLogin") != -1) {
                    // Needs a LoginChecker set beforehand, and nothing opens when it returns
                    // false. A URL containing "#IsLogin" is passed unchanged and any other URL
                    // gets "&Token=" plus the session id, e.g. "a?IsLogin=1" becomes
                    // "a?IsLogin=1&Token=" followed by the session id.
                    if (loginChecker.checkLogin(0, url)) {
                        Intent intent = new Intent(context, DefaultWeb.class);
                        if (url.contains("#IsLogin") && url.indexOf("#IsLogin") != -1) {
                            intent.putExtra("INTENT_LINK_URL", url);
                        } else {
                            intent.putExtra("INTENT_LINK_URL", url + "&Token=" + UserManager.getInstance().getSessionId());
                        }
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DefaultWeb.class);
                    intent.putExtra("INTENT_LINK_URL", url);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    private class ClassifyViewHolder {
        ImageView icon;
        TextView name;
    }
}
