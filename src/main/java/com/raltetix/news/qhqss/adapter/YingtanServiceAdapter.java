/*
 * Lists service categories, each row showing the category name above a grid of its service links.
 * Each bind gives the row's grid a fresh ServiceLinkAdapter and a click listener that picks a
 * destination from the tapped link's URL. The destination is a login-gated web page, an ordinary
 * web page with the session token added, or the native service screen when there is no URL. Link
 * names are cut to six characters, and relative image paths get the media host prefix.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.bean.YingtanServiceResult;
import com.raltetix.news.qhqss.bean.news.ServiceLink;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.weiget.DefineGirdView;

import java.util.List;

/**
 * 应用列表按服务类型分类的适配器
 */
public class YingtanServiceAdapter extends BaseAdapter {
    private Activity activity;
    private List<YingtanServiceResult.Data> dataList;
    private LoginChecker loginChecker;
    /**
     * Written with the last URL chosen for a tapped link, including a gated URL whose login check
     * failed.
     */
    private String pendingUrl;
    private long lastItemId;

    public YingtanServiceAdapter(Activity activity, List<YingtanServiceResult.Data> sortList) {
        this.activity = activity;
        this.dataList = sortList;
    }

    public interface LoginChecker {
        boolean checkLogin(int type, String url);
    }

    public void setLoginChecker(LoginChecker loginChecker) {
        this.loginChecker = loginChecker;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SortViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new SortViewHolder();
            // The divider is made visible once at inflation, and rebinding does not change it.
            view = View.inflate(activity, R.layout.sortevery, null);
            viewHolder.nameView = view.findViewById(R.id.name_eveysort);
            viewHolder.lineView = view.findViewById(R.id.line);
            viewHolder.lineView.setVisibility(View.VISIBLE);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (SortViewHolder) view.getTag();
        }
        YingtanServiceResult.Data sortInfo = dataList.get(position);
        List<ServiceLink> serviceLinkList = sortInfo.getServiceLink();
        viewHolder.nameView.setText(sortInfo.getServiceArticleType().getSerTypeName());//类型名称
        viewHolder.nameView.setTextColor(Color.parseColor("#343f47"));
        // The grid is looked up on every bind instead of being cached in the holder. It gets a new
        // listener and adapter each time, so a recycled row shows only the current category's
        // links.
        DefineGirdView gridView = view.findViewById(R.id.ser_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The link comes from the grid's own adapter through parent, not from the captured
                // serviceLinkList; this position is the grid cell's and shadows the row position.
                ServiceLink link = (ServiceLink) parent.getItemAtPosition(position);
                String url = link.getUrl();
                if (url != null && url.length() > 0) {
                    // Gated URLs need a LoginChecker set beforehand. When the check passes, a URL
                    // containing "#IsLogin" is sent unchanged and any other URL gets "&Token=" and
                    // the session id. When it fails, nothing opens and the URL is kept in
                    // pendingUrl.
                    if (url.indexOf("IsLogin") != -1){
                        if (loginChecker.checkLogin(0, url)) {
                            Intent intent = new Intent(activity, WebServiceActivity.class);
                            intent.putExtra("title", link.getDetail());
                            if (url.contains("#IsLogin") && url.indexOf("#IsLogin") != -1) {
                                intent.putExtra("INTENT_LINK_URL", url);
                            } else {
                                intent.putExtra("INTENT_LINK_URL", url + "&Token=" + UserManager.getInstance().getSessionId());
                            }
                            activity.startActivity(intent);
                        } else {
                            pendingUrl = url;
                        }
                    } else if (url.indexOf("?") == -1) {
                        pendingUrl = url +  "?Token=" + UserManager.getInstance().getSessionId();
                        Intent intent = new Intent(activity, WebServiceActivity.class);
                        intent.putExtra("title", link.getDetail());
                        intent.putExtra("INTENT_LINK_URL", pendingUrl);
                        activity.startActivity(intent);
                    } else if (url.indexOf("?") != -1) {
                        pendingUrl = url + "&Token=" + UserManager.getInstance().getSessionId();
                        Intent intent = new Intent(activity, WebServiceActivity.class);
                        intent.putExtra("title", link.getDetail());
                        intent.putExtra("INTENT_LINK_URL", pendingUrl);
                        activity.startActivity(intent);
                    }
                } else {
                    // With no URL, the native service screen opens for the link's id, with album
                    // index "7" and ISSHOW false.
                    Intent intent = new Intent(activity, YingtanZWHActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("SERVICEID", link.getId());
                    bundle.putString("EXTRA_ALBUM_INDEX", 7 + "");
                    bundle.putBoolean("ISSHOW", false);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        gridView.setAdapter(new ServiceLinkAdapter(serviceLinkList));
        return view;
    }

    /**
     * Adapts one category's links for its grid and uses the list as given, so the list must not be
     * null.
     */
    private class ServiceLinkAdapter extends BaseAdapter {
        private List<ServiceLink> serviceLinks;

        public ServiceLinkAdapter(List<ServiceLink> serviceLinks) {
            this.serviceLinks = serviceLinks;
        }
        @Override
        public int getCount() {
            return serviceLinks.size();
        }

        @Override
        public Object getItem(int position) {
            return getLink(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ServiceLink getLink(int position) {
            return serviceLinks.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinkViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new LinkViewHolder();
                view = View.inflate(activity, R.layout.eveygird_item, null);
                viewHolder.icon = view.findViewById(R.id.service_icon);
                viewHolder.name = view.findViewById(R.id.service_name);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (LinkViewHolder) view.getTag();
            }
            ServiceLink link = getLink(position);
            String name = link.getDetail();
            // Names longer than six characters are cut, so an eight-character name shows only its
            // first six.
            if (name != null && name.length() > 6) {
                name = name.substring(0, 6);
            }
            viewHolder.name.setText(name);
            // Image paths that already contain "http" are loaded as they are; any other path is
            // appended to the media host prefix.
            if (link.getImageFile() != null && link.getImageFile().contains("http")) {
                ImageDisplayUtils.displayImage(link.getImageFile(), viewHolder.icon, R.mipmap.default_image_circle, 1, true);
            } else {
                ImageDisplayUtils.displayImage("https://media.portal.example" + link.getImageFile(), viewHolder.icon, R.mipmap.default_image_circle, 1, true);
            }
            return view;
        }

        private class LinkViewHolder {
            ImageView icon;
            TextView name;
        }
    }

    private class SortViewHolder {
        public TextView nameView;
        private View lineView;
    }


}
