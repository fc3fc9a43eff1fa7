/*
 * Builds a headline carousel view from a list of articles. createView inflates the layout,
 * connects a looping gallery to PagerAdapter and a row of indicator dots to DotAdapter, and
 * returns the view, or null when there is no activity or no article. With more than one article
 * the gallery reports 5000 positions, and each position is reduced modulo the article count, so
 * the dots, the click handler and the item lookup all map back to the same article. Auto-scrolling
 * is tracked by a flag, so start and stop calls reach the gallery only on a real change, and both
 * depend on createView having set the gallery first. A third-party banner can take an item's
 * place, and the result of a click on it depends on the login listener and a stored temporary-mode
 * flag.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.util.DensityUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.MyGallery;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;
import com.raltetix.news.qhqss.weiget.common.ShareDialog;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.listener.HzSDkBannerListener;
import com.pelnovik.hezisdk.views.HzSDKBannerView;

import java.util.ArrayList;
import java.util.List;

public class TopArticleAdapter {
    private static final int ID_CODE = 9527;
    /**
     * Replaced by the list given to the constructor. Only the reference is kept, so later changes
     * to the caller's list change what is counted and shown.
     */
    private List<Article> articles = new ArrayList<Article>();
    private Handler handler;
    private Activity activity;
    private LayoutInflater inflater;
    private GridView dotGrid;
    private PagerAdapter pagerAdapter;
    private DotAdapter dotAdapter;
    private MyGallery gallery;
    private String channelName;
    /**
     * True while this class has asked the gallery to scroll. It is written only by createView,
     * startAutoScroll and stopAutoScroll.
     */
    private Boolean autoScrolling = false;
    private int itemCount = 0;
    private SharedPreferences prefs;
    /**
     * It must be non-null, because PagerAdapter.getView compares it with 0 by unboxing. It is also
     * passed to NewsOpener on a click.
     */
    private Long columnId;
    /**
     * bindBanner reloads this from preferences on each call, and the banner click listener reads
     * it later. A click therefore sees the value from the most recent bind, not from the bind of
     * the banner clicked.
     */
    private int tempMode;

    private boolean enabled = true;

    private final int autoScrollDelay = 3000;

    public TopArticleAdapter(List<Article> articles, Activity act, LayoutInflater inf, String channelName, Long columnId) {
        this.articles = articles;
        activity = act;
        inflater = inf;
        this.channelName = channelName;
        this.columnId = columnId;
        // The preferences are opened once here, and bindBanner reads its "IsTemp" entry from them.
        prefs = act.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

    }

    /**
     * Returns null before inflating anything when there is no activity or the list is null or
     * empty, so callers must handle a missing header. userTime is only passed on to adjustLayout.
     */
    public View createView(long userTime) {
        if (activity == null)
            return null;
        if (articles == null || articles.size() == 0) {
            return null;
        }

        final View view = inflater.inflate(R.layout.news_headline, null);
        gallery = (MyGallery) view.findViewById(R.id.headline_gallery);
        dotGrid = (GridView) view.findViewById(R.id.dot_grid);
        // Both adapters read the shared articles list, and DotAdapter also reads the gallery
        // field, so the gallery must be assigned before any dot is drawn.
        pagerAdapter = new PagerAdapter();
        dotAdapter = new DotAdapter();
        itemCount = articles.size();
        gallery.setAdapter(pagerAdapter);
        // Each selection change redraws every dot, so the red one follows the gallery's current
        // position.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When looping, positions run up to 4999. For example, with 3 articles position
                // 2501 becomes 2501 % 3 = 2, the third article.
                if (position >= articles.size()) {
                    position = position % articles.size();
                }

                Article article = articles.get(position);
                if (article != null) {
                    NewsOpener opener = new NewsOpener(
                            articles.get(position), activity, channelName, columnId);
                    opener.open();
                }
            }
        });
        // One column per article keeps all the dots on a single row.
        dotGrid.setNumColumns(dotAdapter.getCount());
        dotGrid.setAdapter(dotAdapter);
        pagerAdapter.notifyDataSetChanged();
        // With several articles the gallery starts on a multiple of the count, with room to scroll
        // both ways. For 3 articles, 2500 - 2500 % 3 = 2499, and 2499 % 3 = 0, the first article.
        // A single article gets no dots, position 0 and no auto-scroll.
        if (articles.size() > 1) {
            // start on the first article near the middle of the looped range
            gallery.setSelection(2500 - 2500 % articles.size());
            if (!autoScrolling) {
                gallery.startAutoScroll();
                autoScrolling = true;
            }
        } else {
            dotGrid.setVisibility(View.GONE);
            gallery.setSelection(0);
            if (autoScrolling) {
                gallery.stopAutoScroll();
                autoScrolling = false;
            }
        }
        adjustLayout(userTime);
        return view;
    }

    /**
     * Sets the dot grid's width to 9 dp per dot. For example, 4 articles give 36 dp, which is 72
     * px at density 2. The adapter is then told to redraw.
     */
    private void adjustLayout(long userTime) {
        // adjust dot width
        RelativeLayout.LayoutParams dotParams = (RelativeLayout.LayoutParams) dotGrid.getLayoutParams();
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dotGrid.measure(w, h);

        int width = dotGrid.getMeasuredWidth();
        dotParams.width = (int) dp2px(activity, dotAdapter.getCount() * 9);
        dotGrid.setLayoutParams(dotParams);
        dotGrid.invalidate();
        dotAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before createView has set the gallery, or when scrolling is already stopped, so
     * repeated calls reach the gallery at most once.
     */
    public void stopAutoScroll() {
        if (gallery != null && autoScrolling) {
            gallery.stopAutoScroll();
            autoScrolling = false;
        }
    }

    /**
     * Like stopAutoScroll, this is a no-op without a gallery or when scrolling is already on.
     */
    public void startAutoScroll() {
        if (gallery != null && !autoScrolling) {
            gallery.startAutoScroll();
            autoScrolling = true;
        }
    }

    /**
     * Draws one dot per article. The dot whose index equals the selected gallery position modulo
     * the article count is red, and the rest are white.
     */
    private class DotAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            if (articles == null || articles.size() <= 0)
                return 0;
            else
                return articles.size();
        }

        @Override
        public Object getItem(int position) {
            // The dots are drawn from the position alone, so no item object or id is provided.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // New dots get 15 px of left padding (raw pixels, not dp) and a 4 dp square size.
                // Recycled views keep these values.
                convertView = new ImageView(activity);
                convertView.setPadding(15, 0, 0, 0);
                int dotWH = DensityUtil.dp2px(activity, 4);
                convertView.setLayoutParams(new AbsListView.LayoutParams(dotWH, dotWH));
            }

            // For example, with 3 articles and selected position 2500, 2500 % 3 = 1, so the second
            // dot is red.
            if ((gallery.getSelectedItemPosition()
                    % articles.size() == position)) {
                convertView.setBackgroundResource(R.mipmap.point_red);
            } else {
                convertView.setBackgroundResource(R.mipmap.point_white);
            }
            return convertView;

        }
    }

    /**
     * Backs the gallery. With two or more articles it reports 5000 positions so the strip seems
     * endless, and each position maps back to an article index by modulo.
     */
    public class PagerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A single article gets exactly one position, so it cannot scroll. A null or empty
            // list gets none.
            if (articles != null && articles.size() > 1)
                return 5000;
            else if (articles != null && articles.size() == 1)
                return 1;
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the article index as a boxed Integer. Positions below the article count come
            // back unchanged, and higher ones are reduced modulo the count; for example, position
            // 7 with 3 articles returns 1.
            if (position > 0 && position >= articles.size() && articles.size() > 0) {
                int id = position % articles.size();
                return id;
            }
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Uses the same mapping as getItem, so ids repeat every article-count positions.
            if (position > 0 && position >= articles.size() && articles.size() > 0) {
                int id = position % articles.size();
                return id;
            }
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View headline;
            HeadlineViewHolder vh;

            // Views are recycled through the holder stored in the tag. Every field set below must
            // therefore be set on each call, or a reused view keeps the previous article's state.
            if (convertView == null) {
                headline = inflater.inflate(R.layout.news_headline_item, parent, false);
                vh = new HeadlineViewHolder();
                vh.image = (ImageView) headline.findViewById(R.id.headline_image);
                vh.title = (TextView) headline
                        .findViewById(R.id.headline_text);
                vh.bgImage = (ImageView) headline.findViewById(R.id.bg_lunbo);
                vh.banner = (HzSDKBannerView) headline.findViewById(R.id.banner);
                headline.setTag(vh);
            } else {
                headline = convertView;
                vh = (HeadlineViewHolder) convertView.getTag();
            }
            if (articles != null && articles.size() > 0) {
                // The index from getItem is turned back into an int through its string form.
                Article article = articles.get(Integer.parseInt(getItem(position).toString()));
                //和积展现位置
                if (columnId == 0 && "8618".equals("8850") && (position % articles.size()) == 1
                        && NetworkUtil.isNetworkAvailable(activity) && "com.raltetix.news.zspyrb".equals(activity.getPackageName())) {
                    vh.banner.setVisibility(View.VISIBLE);
                    bindBanner(vh.banner, vh.image, vh.title, article.getTitle());
                } else {
                    // In this branch the banner is hidden and the title shown. The title padding
                    // depends on whether there is one article, and in that case on the
                    // AppConstants.hasTopArticles flag.
                    vh.banner.setVisibility(View.GONE);
                    vh.title.setText(article.getTitle());
                    if (articles.size() == 1) {
                        if (AppConstants.hasTopArticles) {
                            vh.title.setPadding(dp2px(activity, 12), 0, dp2px(activity, 12), dp2px(activity, 5));
                        } else {
                            vh.title.setPadding(dp2px(activity, 5), 0, 0, dp2px(activity, 5));
                        }
                    } else {
                        vh.title.setPadding(dp2px(activity, 15), 0, dp2px(activity, 80), 0);
                    }


                    vh.title.setTextSize(16);
                }
                // Type value 18 hides the title. For a visible title, the padding set here
                // replaces the one chosen above, so in the single-article case the hasTopArticles
                // choice does not carry through.
                if (article.getTypeValue() == 18) {
                    vh.title.setVisibility(View.GONE);
                } else {
                    vh.title.setVisibility(View.VISIBLE);

                    if (articles.size() == 1) {
                        vh.title.setPadding(dp2px(activity, 12), 0, dp2px(activity, 12), dp2px(activity, 5));
                    } else {
                        vh.title.setPadding(dp2px(activity, 15), 0, dp2px(activity, 80), 0);
                    }

                    vh.title.setTextSize(16);
                }
                if (article != null) {
                    // The placeholder is set first, so a recycled view does not keep showing the
                    // previous article's image while the new one loads.
                    vh.image.setImageResource(R.mipmap.default_image);
                    String articleImg = article.getImgSrc();
                    // Image paths that do not start with "http" are treated as relative and
                    // prefixed with a fixed host. The path must be non-null for this check.
                    if (!articleImg.startsWith("http")) {
                        articleImg = "https://cms.example" + article.getImgSrc();
                    }
                    vh.image.setPadding(dp2px(activity, 5), dp2px(activity, 5), dp2px(activity, 5), 0);
                    vh.bgImage.setPadding(dp2px(activity, 5), dp2px(activity, 5), dp2px(activity, 5), 0);

                    ImageDisplayUtils.displayImage(articleImg, vh.image, R.mipmap.default_image, 3, true);


                    // The bottom background image is the same bundled resource for every item.
                    ImageDisplayUtils.displayImage(R.mipmap.bg_lunbo_bottom, vh.bgImage, R.mipmap.default_image, 3, true);
                }
            }

            return headline;
        }


        /**
         * Caches one item's child views so getView does not look them up again on reuse.
         */
        private class HeadlineViewHolder {
            public HzSDKBannerView banner;
            public ImageView image;
            public TextView title;
            public ImageView bgImage;//底部背景
        }
    }

    private HzSDKBean hzBean;

    /**
     * Fills a shared HzSDKBean with the user's phone, region and sex, then shows the banner and
     * installs its listeners. The bean is created once and reused, so each call overwrites the
     * values from the previous one.
     */
    private void bindBanner(final HzSDKBannerView banner, final ImageView image, final TextView title, final String text) {
        banner.setDefaultLoadingBg(R.mipmap.default_image);
        if (hzBean == null) {
            hzBean = new HzSDKBean();
        }
        // A missing "IsTemp" entry counts as 0.
        tempMode = prefs.getInt("IsTemp", 0);
        // A user with a non-empty session and temporary mode 0 sends their phone number if they
        // have one. Everyone else gets the fixed placeholder number.
        if (UserManager.getUserInfo().getSessionId() != null
                && UserManager.getUserInfo().getSessionId().length() > 0 && tempMode == 0) {
            String tel = UserManager.getUserInfo().getTel();
            if (tel != null && tel.length() > 0) {
                hzBean.setUserName(UserManager.getUserInfo().getTel());
                hzBean.setMobile(UserManager.getUserInfo().getTel());
            } else {
                hzBean.setUserName("10000000000");
                hzBean.setMobile("10000000000");
            }
        } else {
            hzBean.setUserName("10000000000");
            hzBean.setMobile("10000000000");
        }

        hzBean.setProvince(UserManager.getDeviceInfo().getProvince());
        hzBean.setCity(UserManager.getDeviceInfo().getCity());
        // The user's sex flag selects one of two string resources.
        if (UserManager.getUserInfo().getSex())
            hzBean.setSex(activity.getString(R.string.man));
        else
            hzBean.setSex(activity.getString(R.string.woman));

        hzBean.setPositionKey("YOUR_HZ_POSITION_KEY");
        hzBean.setHzSDKListener(new HzSDKListener() {
            @Override
            public void onWebViewFinish() {

            }

            @Override
            public boolean onWebViewOpen(Context context, String url) {
                return false;
            }

            @Override
            public void onWebViewShareClick(Context context, String contentUrl, String shareLog, String title, String content, String sourceUrl) {
                // The context from the SDK is cast to Activity for the share dialog, so it must be
                // one.
                new ShareDialog((Activity) context, title, shareLog, contentUrl, content, 0, "0").showShareMenu();
            }
        });


        banner.disPlayWithBean(hzBean);
        banner.setBannerListener(new HzSDkBannerListener() {
            @Override
            public boolean onBannerClick(View view, int position, String targetUrl) {
                // Returns true only when the login listener reports a login and temporary mode is
                // 0. A logged-in user in temporary mode is shown the login dialog and gets false.
                // Without a listener, or without a login, the result is false.
                boolean isLogin = false;
                if (loginChecker != null) {
                    isLogin = loginChecker.isLoggedIn();
                }
                //如果已经登陆
                if (isLogin) {
                    //非游客模式就直接点击，游客的走登陆逻辑
                    if (tempMode == 0) {
                        return true;
                    } else {
                        LoginDialog loginDialog = new LoginDialog(activity);
                        loginDialog.show();
                        return false;
                    }
                } else {
                    return isLogin;
                }
            }

            @Override
            public void bannerDataIsEmpty(View bannerView, boolean b) {
                // When the SDK reports no data, the banner is hidden and the plain image and the
                // passed-in title text are shown instead.
                if (b) {
                    bannerView.setVisibility(View.GONE);
                    banner.setDefaultLoadingBg(R.mipmap.default_image);
                    image.setVisibility(View.VISIBLE);
                    title.setText(text);
                }
            }
        });


    }

    /**
     * Lets the host tell the banner click handler whether a user is logged in. If no listener is
     * set, clicks count as logged out.
     */
    public interface TopArticleAdapterListener {

        boolean isLoggedIn();
    }


    private TopArticleAdapterListener loginChecker;

    /**
     * Replaces any earlier listener. Passing null makes banner clicks count as logged out.
     */
    public void setLoginListener(TopArticleAdapterListener loginChecker) {
        this.loginChecker = loginChecker;
    }

    /**
     * dip转为PX
     */
    private int dp2px(Context context, float dipValue) {
        // Uses the application's display density, and the context argument is not read. Adding 0.5
        // before the cast rounds to the nearest pixel: for example, 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8 px.
        final float scale = AheadNews2Application.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
