/*
 * Shows the signed-in user's collected articles in a pull-to-refresh, load-more list, where each
 * row can be swiped open to reveal a button that removes the article from the collection on the
 * server. Collected pages are fetched through the Retrofit core API on an IO thread and applied on
 * the main thread to the shared collections list, which the list adapter reads directly. A video
 * row can go full screen: onFullScreen only requests a new orientation, and onConfigurationChanged
 * then moves the video view between its row and a full-screen frame. A looping headline gallery
 * header and lifecycle hooks that stop or reset list video are also set up.
 */
package com.raltetix.news.qhqss.fragment.collect;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.MineCollectActivity;
import com.raltetix.news.qhqss.adapter.NewsListAdapter;
import com.raltetix.news.qhqss.bean.mine.CollectNewsResult;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.CollectResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.ImageLoader2;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.StyledDialog;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.raltetix.news.qhqss.weiget.MyGallery;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenu;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuCreator;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuItem;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuListView;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Fragment whose views are found in onActivityCreated, so every view field stays null until that
 * callback has run; it acts as the adapter's full-screen listener so video rows can ask it to
 * change orientation.
 */
public class CollectNewsFragment extends BaseFragment implements NewsListAdapter.OnFullScreenListener {
    public static final String COLLECT_NEW_ITEM_KEY = "CollectNewItem";
    public static final String COLLECT_NEW_ITEM_TAG = "CollectNewItem";
    protected AheadNews2Application app3;
    /**
     * columnName stays empty and columnId stays null here; both are passed unchanged to NewsOpener
     * for every article opened from this screen.
     */
    private String columnName = "";
    private Long columnId;
    private SmartRefreshLayout refreshLayout;
    private SwipeMenuListView listView;
    private View noContentView;

    private NewsListAdapter listAdapter;
    /**
     * Owned by this fragment and handed by reference to NewsListAdapter, so adding, clearing or
     * removing items here must be followed by notifyDataSetChanged for the list to match.
     */
    private List<Article> collections = new ArrayList<>();
    private FrameLayout fullScreenGroup;
    /**
     * Set only in switchToFullScreen to the row container the video was taken from, so
     * switchToPortrait can put the video back in the same place.
     */
    private ViewGroup videoParent;
    private ImageButton backButton;
    private PLVideoTextureView videoView;
    /**
     * normalController comes from this fragment's layout and is attached while the video is full
     * screen; fullScreenController is the one the adapter passes to onFullScreen and is attached
     * again in portrait.
     */
    private MediaController normalController;
    private MediaController fullScreenController;

    private int scrollPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app3 = new AheadNews2Application();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.collect_new, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The call order matters: initFullScreenViews assigns listView, which clearData needs when
        // it installs listeners and the adapter, and the image loader must exist before the
        // headline gallery draws any item.
        super.onActivityCreated(savedInstanceState);

        imageLoader = new StyledDialog(getActivity());
        initFullScreenViews();
        clearData();
        initRefreshViews();
    }

    /**
     * autoRefresh starts the first load at once; the listeners registered just after it route
     * pull-down to a first-page reload and pull-up to the next page.
     */
    public void initRefreshViews() {
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        listView = (SwipeMenuListView) getView().findViewById(R.id.create_newlist);
        noContentView = getView().findViewById(R.id.mNoContent);

        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCollections(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadCollections(false);
            }
        });
    }

    /**
     * Hides the full-screen frame at start and makes its back button request portrait orientation,
     * which in turn runs switchToPortrait through onConfigurationChanged.
     */
    private void initFullScreenViews() {
        listView = (SwipeMenuListView) getView().findViewById(R.id.create_newlist);
        fullScreenGroup = (FrameLayout) getView().findViewById(R.id.full_screen_group);
        fullScreenGroup.setVisibility(View.GONE);
        normalController = (MediaController) getView().findViewById(R.id.media_controller);
        backButton = (ImageButton) getView().findViewById(R.id.back_image_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // Builds the headline gallery here, so headGallery is set before onPause and onResume use
        // it.
        initHeadView();
    }

    @Override
    public void onPause() {
        // The gallery's auto-scroll is stopped on every pause, and onResume restarts it only when
        // there are at least two headlines.
        headGallery.stopAutoScroll();
        super.onPause();
        // The flag is recorded only when the adapter reports hasVideo as false; in that branch a
        // playing video is stopped, otherwise the video is reset.
        if (listAdapter != null && !listAdapter.hasVideo()) {
            resumeVideoOnResume = listAdapter.isPlaying();

            if (resumeVideoOnResume) {
                listAdapter.stopVideo();
            } else {
                listAdapter.resetVideo();
            }
        }
        // Whatever the branch above did, the adapter's video is reset on every pause.
        if (listAdapter != null) {
            listAdapter.resetVideo();
        }
    }

    /**
     * Carries one bit from onPause to the next onResume; it is cleared after use so that later
     * resumes do not act on it again.
     */
    private boolean resumeVideoOnResume;

    @Override
    public void onResume() {
        if (headlines != null && headlines.size() > 1) {
            headGallery.startAutoScroll();
        }
        super.onResume();
        // When onPause recorded that a video was playing, pauseVideo is called once and the flag
        // is cleared.
        if (listAdapter != null && resumeVideoOnResume) {
            listAdapter.pauseVideo();
            resumeVideoOnResume = false;
        }
    }

    /**
     * Backs the gallery adapter; it is emptied in clearData and nothing in this fragment adds to
     * it, so the gallery count stays 0 unless headlines are added elsewhere.
     */
    private List<Article> headlines = new ArrayList<>();
    private HeadlineGalleryAdapter galleryAdapter;
    private MyGallery headGallery;
    private View headView;
    private String title;
    private RelativeLayout headTitleLayout;
    private LinearLayout pointLayout;

    private Article selectedArticle;

    /**
     * Makes a few headlines look like an endless strip by reporting a large fixed count and
     * mapping each gallery position back to a real headline index.
     */
    private class HeadlineGalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // With two or more headlines the gallery has 500 slots to scroll through; one headline
            // gives a single slot that does not loop, and an empty or null list gives none.
            if (headlines != null && headlines.size() > 1) {
                return 500;
            } else if (headlines != null && headlines.size() == 1) {
                return 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Wraps positions past the end of the list by modulo: with 3 headlines, position 7
            // gives 7 % 3 = 1, while position 2 is below the size and is returned unchanged.
            return position > 0 && position >= headlines.size() && headlines.size() > 0 ? position % headlines.size() : position;
        }

        @Override
        public long getItemId(int position) {
            return position > 0 && position >= headlines.size() && headlines.size() > 0 ? position % headlines.size() : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.new_co_hh, null);
                holder.image = (ImageView) view.findViewById(R.id.topservice_image);
                holder.title = (TextView) view.findViewById(R.id.headline_text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // getItem returns an Integer index, so this text-and-parse step turns it back into the
            // headline index used to fetch the article.
            Article news = headlines.get(Integer.parseInt(getItem(position).toString()));
            holder.title.setText(news.getTitle());
            // Shows the placeholder first so that a recycled view never keeps an old image; the
            // loader callback then swaps in the bitmap with center crop.
            holder.image.setImageResource(R.mipmap.default_image);
            imageLoader.load(news.getImgSrc(), holder.image, false, new ImageLoader2.ImageCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap, View view) {
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });
            return view;
        }

        class ViewHolder {
            ImageView image;
            public TextView title;
        }
    }

    private List<ImageView> pointImages = new ArrayList<>();
    private StyledDialog imageLoader;


    /**
     * Inflates the header layout and wires the gallery, its page dots and its click handling.
     */
    private void initHeadView() {
        headView = View.inflate(getActivity(), R.layout.headview_item, null);

        headTitleLayout = (RelativeLayout) headView.findViewById(R.id.photo_title_layoutt);
        pointLayout = (LinearLayout) headView.findViewById(R.id.point_image_layoutt);
        headGallery = (MyGallery) headView.findViewById(R.id.service_galleryt);
        galleryAdapter = new HeadlineGalleryAdapter();
        headGallery.setAdapter(galleryAdapter);

        headGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reduces the looping gallery position to a headline index in the same way getItem
                // does, then marks only that dot as selected and all others as unselected.
                int index = position >= headlines.size() ? position % headlines.size() : position;

                for (int i = 0; i < pointImages.size(); i++) {
                    if (i == index) {
                        pointImages.get(i).setBackgroundResource(R.mipmap.point_selected);
                    } else {
                        pointImages.get(i).setBackgroundResource(R.mipmap.point_unselected);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        headGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same modulo mapping so that a click on any repeated slot opens the
                // matching headline.
                int index = position >= headlines.size() ? position % headlines.size() : position;
                Article headline = headlines.get(index);
                new NewsOpener(headline, getActivity(), columnName, columnId).open();
            }
        });
    }


    /**
     * Empties both data lists before the adapter is created, so the first load starts from an
     * empty list.
     */
    private void clearData() {
        headlines.clear();
        collections.clear();
        initListView();
    }

    /**
     * Sets up scroll tracking that resets list video, row clicks that open articles, the adapter
     * bound to collections and the swipe-to-remove menu.
     */
    private void initListView() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // These fields keep the first and last visible rows from the previous scroll callback,
            // so the next callback can tell which edge row has left the screen.
            private View firstView;
            private View lastView;
            private int previousFirst;
            private int previousLast;

            private boolean isScrolling;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        isScrolling = false;
                        break;
                    case SCROLL_STATE_FLING:
                        isScrolling = true;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    default:
                        break;
                }
            }

            // Compares against the previous pass only while the user is scrolling or flinging; for
            // example, if previousFirst was 2 and firstVisibleItem is now 3, the old top row has
            // left and video is reset.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScrolling) {
                    if (previousFirst < firstVisibleItem) {
                        resetVideoForView(firstView);
                    } else if (previousLast > firstVisibleItem + visibleItemCount - 1) {
                        resetVideoForView(lastView);
                    }

                    previousFirst = firstVisibleItem;
                    previousLast = firstVisibleItem + visibleItemCount - 1;

                    // Keeps the current edge child views for the next comparison; the indexes are
                    // relative to the visible children, not to adapter positions.
                    firstView = view.getChildAt(0);
                    lastView = view.getChildAt(visibleItemCount - 1);
                }
            }

            // Only checks that an edge view was recorded; the reset applies to the adapter's video
            // as a whole, not to that one row.
            private void resetVideoForView(View view) {
                if (view != null && listAdapter != null) {
                    listAdapter.resetVideo();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Sets the read flag on the same Article object held in collections before opening
                // it.
                Article news = (Article) parent.getItemAtPosition(position);
                if (news != null) {
                    news.setIsReaded(1);
                    new NewsOpener(news, getActivity(), columnName, columnId).open();
                }
            }
        });
        // The last two constructor flags are both passed as false for this list.
        listAdapter = new NewsListAdapter(getActivity(), collections, false, false);
        listAdapter.setFullScreenListener(this);
        listView.setAdapter(listAdapter);

        initSwipeMenu();
    }

    /**
     * Any exception thrown while the delete request is being built or subscribed is caught and
     * dropped, so the list then stays unchanged with no message.
     */
    private void tryRemoveCollection(Article newItem, int position) {
        try {
            deleteCollection(newItem, position);
        } catch (Exception e) {

        }
    }

    /**
     * Every row gets the same single-item menu, so menu index 0 always means remove from
     * collection.
     */
    private void initSwipeMenu() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // The remove button is drawn in a fixed red-orange colour and is 90 dp wide,
                // converted to pixels for the current screen.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(AppUtils.dpToPx(90, getActivity()));
                deleteItem.setTitle(getString(R.string.cancel_collection));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position reported by the swipe menu is used to look up the article in
                // collections; it is read here, when the menu item is clicked.
                final Article newItem = collections.get(position);
                switch (index) {
                    case 0:
                        tryRemoveCollection(newItem, position);
                        break;
                }
                return false;
            }
        });
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });

        // Long press only shows a toast with the row position and returns false, so the event is
        // not reported as consumed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                ToastUtil.makeText(getActivity().getApplicationContext(),
                        position + " long click").show();
                return false;
            }
        });
    }

    /**
     * Sends the server the article's type and id together with the user's id, session token and
     * device key; the list changes only after the server reports success.
     */
    private void deleteCollection(final Article newItem, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("TypeValue", newItem.getTypeValue());
        params.put("TypeIndex", String.valueOf(newItem.getId()));
        params.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("DeviceKey", AppUtils.getDeviceId(getActivity()));

        // The request runs on the IO scheduler and its result comes back on the main thread, so
        // the list and toasts below are touched only on the UI thread.
        RetrofitClient.getInstance(getActivity())
                .getCoreApi()
                .deleteCollection("https://api.example/api/Article/DeleteCollection", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(),
                        new RequestCallback<CollectResult>() {
                            @Override
                            protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                            }

                            @Override
                            public void onSuccess(CollectResult one) {
                                // A null body or a false result leaves the list as it is; a false
                                // result shows the server's message instead.
                                if (one != null) {
                                    if (one.getResult()) {
                                        // Removes the swiped article itself rather than the position
                                        // captured when the swipe menu was clicked, because the list
                                        // may have been refreshed or changed before the server
                                        // replied.
                                        collections.remove(newItem);
                                        listAdapter.notifyDataSetChanged();
                                        ToastUtil.makeText(getActivity(), one.getMessage()).show();
                                    } else {
                                        ToastUtil.makeText(getActivity(), one.getMessage()).show();
                                    }
                                }
                            }
                        }));
    }

    /**
     * Zero-based page counter; it is increased for load-more and set back to zero on refresh.
     */
    private int page = 0;

    /**
     * A refresh starts again from page 0 and a load-more moves one page forward before the request
     * is sent.
     */
    private void loadCollections(final boolean refresh) {
        if (refresh)
            page = 0;
        else
            page++;
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("TypeValue", 4);
        // The server counts pages from 1, so after a refresh Page 1 is requested, and after two
        // load-mores page is 2 and Page 3 is sent; each page holds up to 15 items of TypeValue 4.
        params.put("Page", page + 1);
        params.put("PageSize", 15);

        RetrofitClient.getInstance(getActivity())
                .getCoreApi()
                .queryUserCollections("https://api.example/api/Article/QueryUserCollections", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(),
                        new RequestCallback<CollectNewsResult>() {

                            @Override
                            protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                                // A failed refresh shows the empty-content view; a failed
                                // load-more takes page back by one, so the next pull-up asks for
                                // the same page again.
                                if (refresh) {
                                    noContentView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    refreshLayout.finishRefresh(100);
                                } else {
                                    refreshLayout.finishLoadMore(100);
                                    page -= 1;
                                }
                            }

                            @Override
                            public void onSuccess(CollectNewsResult one) {
                                if (refresh) {
                                    // On refresh the old items are cleared as soon as any response
                                    // arrives, so a null response leaves the list empty and the
                                    // empty view is shown below.
                                    collections.clear();
                                    refreshLayout.finishRefresh(100);
                                } else {
                                    refreshLayout.finishLoadMore(100);
                                }

                                if (one != null) {
                                    // Groups the server code in blocks of ten thousand: codes 0 to
                                    // 9999 give 0, which means success, and 40000 to 49999 give 4,
                                    // which sends the user to the login screen.
                                    final int code = one.getCode() / 10000;
                                    if (code == 0) {
                                        // An empty or missing article list adds nothing, so a
                                        // load-more past the last page leaves the list as it was.
                                        if (one.getData().getArticleList() != null && one.getData().getArticleList().size() > 0) {
                                            if (refresh)
                                                collections.clear();
                                            collections.addAll(one.getData().getArticleList());
                                        }

                                        listAdapter.notifyDataSetChanged();
                                    } else if (code == 4) {
                                        ToastUtil.makeText(getActivity(), R.string.relogin).show();
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        // Request code 100 is checked in onActivityResult, so a
                                        // successful login reloads the first page.
                                        startActivityForResult(intent, 100);
                                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                                    } else {
                                        ToastUtil.makeText(getActivity(), one.getMessage()).show();
                                    }
                                }

                                // The empty-or-list visibility is updated only when the network is
                                // reported available; otherwise only a network-error toast is
                                // shown.
                                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                                    ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                                } else {
                                    if (collections == null || collections.size() == 0) {
                                        noContentView.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    } else {
                                        noContentView.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the login screen returns its logged-in result; a cancelled login
        // leaves the list as it was.
        if (requestCode == 100 && resultCode == LoginActivity.RESULT_LOGGED_IN) {
            loadCollections(true);
        }
    }

    private float density;

    /**
     * Only records the video and controller and requests the other orientation; the video view
     * itself is moved later in onConfigurationChanged.
     */
    @Override
    public void onFullScreen(PLVideoTextureView videoView, MediaController mediaController) {
        if (videoView == null)
            return;

        this.videoView = videoView;
        fullScreenController = mediaController;

        // The visibility of the full-screen frame tells which way to switch: hidden means go to
        // landscape, visible means go back to portrait.
        if (fullScreenGroup.getVisibility() != View.VISIBLE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Any orientation that is not portrait, landscape included, is treated as full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            switchToPortrait();
        } else {
            switchToFullScreen();
        }
    }

    /**
     * Does nothing until onFullScreen has stored a video view; the host activity must be a
     * MineCollectActivity because of the cast below.
     */
    private void switchToPortrait() {
        if (videoView == null)
            return;

        fullScreenGroup.setVisibility(View.GONE);
        // Clearing the frame detaches the video view, since a view can have only one parent and
        // addView on the row container would fail otherwise.
        fullScreenGroup.removeAllViews();
        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        ((MineCollectActivity) getActivity()).setVisible();

        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        // Puts the video back into the row container recorded by switchToFullScreen, sized to
        // match its parent.
        videoParent.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT);

        // The controller that the adapter supplied is attached again and anchored to the video for
        // normal list viewing.
        videoView.setMediaController(fullScreenController);
        fullScreenController.setAnchorView(videoView);
    }

    /**
     * Moves the stored video out of its list row into the full-screen frame and hides the list and
     * the refresh layout.
     */
    private void switchToFullScreen() {
        if (videoView == null)
            return;

        // Removing all views from the parent detaches the video before it is added to the frame,
        // but it also empties that row container.
        ViewGroup group = (ViewGroup) videoView.getParent();
        group.removeAllViews();
        refreshLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        // This container is remembered so that switchToPortrait knows where to put the video back.
        videoParent = group;
        FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoLp.gravity = Gravity.CENTER;
        fullScreenGroup.addView(videoView, videoLp);

        fullScreenGroup.setVisibility(View.VISIBLE);
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        ((MineCollectActivity) getActivity()).setGone();

        // In full screen the video uses the controller from this fragment's own layout.
        videoView.setMediaController(normalController);
    }

    /**
     * Despite the name, only resets the list adapter's video; it does not touch the gallery's
     * auto-scroll.
     */
    public void stopAutoScroll() {
        if (listAdapter != null) {
            listAdapter.resetVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listAdapter != null) {
            listAdapter.resetVideo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity check keeps this from running before the fragment is attached, when the
        // visibility hint can already be set.
        if (!isVisibleToUser && getActivity() != null) {
            stopAutoScroll();
        }
    }
}
