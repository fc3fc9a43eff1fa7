/*
 * Shows the current session's favourite products in a swipeable list with pull-to-refresh and
 * load-more paging, and lets the user cancel a favourite from a swipe menu. loadData posts the
 * session token, a one-based page number and a page size of 15 to the favourite-product endpoint,
 * then appends each returned page to collectList. The inner adapter reads collectList directly, so
 * every change to that list is followed by notifyDataSetChanged. Swiping a row and tapping its
 * only menu item calls requestDeleteCollection, which drops the entry once the server confirms. A
 * result code in the 40000 range opens the login screen, and a successful login reloads from page
 * one.
 */
package com.raltetix.news.qhqss.fragment.collect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.shop.DianPuUrlActivity;
import com.raltetix.news.qhqss.bean.mine.CollectSpinResult;
import com.raltetix.news.qhqss.bean.news.CollectResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenu;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuAdapter;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuCreator;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuItem;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuListView;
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
 * 收藏商品
 *
 */
public class CollectShangPinFragment extends BaseFragment {
    /**
     * Log tag used by the adapter when it logs image string lengths.
     */
    public static final String collectTag = "CollectShangPin";
    private CollectShangPinAdapter adapter;
    private SwipeMenuListView listView;
    /**
     * Shared backing list for the adapter, the swipe menu and the delete callback; it is cleared
     * only when a refresh response arrives and grows by one page per successful load.
     */
    private List<CollectSpinResult.Data.CollectShangPinBack> collectList = new ArrayList<>();
    /**
     * Number of pages requested so far; loadData sends pageIndex + 1 and then increments it, and a
     * failed load-more decrements it again.
     */
    private int pageIndex;
    private SmartRefreshLayout refreshLayout;
    private int resultCode;
    /**
     * Total page count from the last non-empty page response; it is only stored here.
     */
    private long allPage;
    private View noContentView;
    /**
     * Colour string applied to every price label, read once per fragment creation.
     */
    private String themeColor3;
    private SharedPreferences prefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("PrefsFile",Context.MODE_PRIVATE);
        // Falls back to the orange default when no theme colour has been saved under ThemeColor in
        // PrefsFile.
        themeColor3 = prefs.getString("ThemeColor","#e76414");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the container is passed only so the root gets its layout
        // parameters.
        return inflater.inflate(R.layout.ret_shpin,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initListView must run first because initAdapter sets the adapter and swipe menu on
        // listView, which would otherwise still be null.
        initListView();
        initAdapter();
        initViews();
    }

    public void initViews() {
        refreshLayout = (SmartRefreshLayout)getView().findViewById(R.id.smartRefreshLayout);
        listView = (SwipeMenuListView) getView().findViewById(R.id.list_view);
        noContentView = getView().findViewById(R.id.mNoContent);
        // Plays the refresh header; the refresh listener set next reloads from page one, and the
        // load-more listener requests the page after the last one loaded.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
    }

    /**
     * listView 适配器 的实现设置(设置点击删除 收藏商品).
     */
    private void initAdapter() {
        // The adapter holds no data of its own and reads collectList on every call.
        adapter = new CollectShangPinAdapter();
        listView.setAdapter(adapter);
        initSwipeMenu();
        initItemClickListeners();
    }

    // delete item
    private void deleteItem(CollectSpinResult.Data.CollectShangPinBack collectShangPinBack, int position) {
        try {
            // Anything thrown while building or sending the delete request is caught and dropped
            // here, so a swipe-menu tap does not propagate an exception.
            requestDeleteCollection(collectShangPinBack, position);
        } catch (Exception e) {
        }
    }

    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // The creator runs for each row and gives it one red menu item, 90 dp wide, with
                // the cancel-collection title in white 18-size text.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));

                // set item width
                deleteItem
                        .setWidth(AppUtils.dpToPx(90, getActivity()));

                // set item title
                deleteItem
                        .setTitle(getString(R.string.cancel_collection));

                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position,
                                                 SwipeMenu menu, int index) {
                // Swipe positions index collectList directly, because the adapter returns the list
                // entries in the same order.
                CollectSpinResult.Data.CollectShangPinBack obj = collectList.get(position);
                switch (index) {
                    // Index 0 is the single item the creator adds, so it is the only case handled.
                    case 0:
                        deleteItem(obj, position);
                        break;
                }
                return false;
            }
        });

        // set SwipeListener ...
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // set MenuStateChangeListener ...
        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

        listView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        // A long press only shows a toast with the row position; returning false
                        // reports the press as not consumed.
                        ToastUtil.makeText(getActivity()
                                .getApplicationContext(), position + " long click").show();
                        return false;
                    }
                });
    }

    private void initItemClickListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // getItemAtPosition goes through the adapter's getItem, so the result is the
                // collectList entry; the null check returns early without opening anything.
                Object oins = parent.getItemAtPosition(position);
                if (null == oins) {
                    return;
                }
                CollectSpinResult.Data.CollectShangPinBack back = (CollectSpinResult.Data.CollectShangPinBack) oins;
                String linkUrl = back.getUrl();
                String image = back.getImage();
                String title = back.getTitle();

                // The product page opens only when the entry has a non-empty URL; its image, title
                // and idx (as a string) go along as extras.
                if (linkUrl.length() > 0) {
                    Intent intent = new Intent(getActivity(), DianPuUrlActivity.class);
                    intent.putExtra("INTENT_LINK_URL", linkUrl);
                    intent.putExtra("Image",image);
                    intent.putExtra("Title",title);
                    intent.putExtra("GoodsID",String.valueOf(back.getIdx()));
                    startActivity(intent);
                }

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

    /**
     * 联网请求数据
     *
     * @param refresh: true 下拉刷新
     *               false 上拉加载更多
     */
    private void loadData(final boolean refresh) {
        // refresh data.
        if (refresh) {
            // A refresh restarts paging, so the request below asks for Page 1 and leaves pageIndex
            // at 1.
            pageIndex=0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getInstance().getSessionId());
        // The page sent is one-based: after a refresh pageIndex is 1, so the next load-more sends
        // Page 2 and leaves pageIndex at 2.
        map.put("Page", pageIndex + 1);
        map.put("PageSize", 15);
        // The counter advances before the response arrives; onFailure undoes it for load-more so
        // the same page is asked for again.
        pageIndex ++;
        //联网获取 商品收藏
        RetrofitClient.getInstance(getActivity()).getApiService().
                queryFavoriteProduct("https://cmsapi.example/api/Merchant/QueryFavoriteProduct", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<CollectSpinResult>() {
                    @Override
                    public void onSuccess(CollectSpinResult collectSpinResult) {
                        if (collectSpinResult != null) {
                            if (refresh) {
                                // The old rows are cleared only once a refresh response has
                                // arrived, so they stay visible while the request is in flight.
                                collectList.clear();
                                refreshLayout.finishRefresh(100);
                            } else {
                                refreshLayout.finishLoadMore(100);
                            }
                            resultCode = collectSpinResult.getCode();
                            // Codes are grouped by integer division: 200 / 10000 is 0 and counts
                            // as success, while 40001 / 10000 is 4 and means the session must log
                            // in again.
                            if (resultCode / 10000 == 0) {
                                // An empty page changes neither the list nor allPage and does not
                                // notify the adapter.
                                if (collectSpinResult.getData().getData().size() > 0) {
                                    collectList.addAll(collectSpinResult.getData().getData());
                                    allPage = collectSpinResult.getData().getAllPage();
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (resultCode / 10000 == 4) {
                                ToastUtil.makeText(getActivity(), R.string.relogin).show();
                                // 重新登录
                                Intent i = new Intent(getActivity(),
                                        LoginActivity.class);
                                // Request code 100 is the value onActivityResult checks before it
                                // reloads.
                                startActivityForResult(i, 100);
                                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            } else {
                                ToastUtil.makeText(getActivity(), collectSpinResult.getMessage()).show();
                            }
                        }
                        //是否有网
                        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                        } else {
                            // An empty list, for example after a refresh that returned no items,
                            // shows the no-content view instead of the list.
                            if (collectList == null || collectList.size() == 0) {
                                noContentView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                noContentView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isOnCallBack) throws Exception {
                        // A failed refresh shows the placeholder but leaves collectList untouched;
                        // a failed load-more rolls pageIndex back, for example from 3 to 2, so
                        // retrying requests Page 3 again.
                        if (refresh) {
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                            pageIndex--;
                        }
                    }
                }));

    }

    protected void refreshData() {
        loadData(true);//刷新加载数据
    }

    /**
     * 初始化收藏商品listView
     */
    private void initListView() {
        listView = (SwipeMenuListView) getView().findViewById(R.id.list_view);
    }

    /**
     * Adapter
     */
    public class CollectShangPinAdapter extends SwipeMenuAdapter {

        @Override
        public int getCount() {
            // The count is read live from collectList, which is why every change to that list is
            // followed by notifyDataSetChanged.
            return collectList.size();
        }

        @Override
        public Object getItem(int position) {
            return collectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are plain positions, so they change whenever an earlier row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // Recycled rows reuse the ViewHolder stored in the view's tag instead of looking up
            // their child views again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.collect_shangpin, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imag_tu);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.title_address);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_name);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.cost_pre);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CollectSpinResult.Data.CollectShangPinBack obj = collectList.get(position);
            viewHolder.titleView.setText(obj.getTitle());
            viewHolder.addressView.setText(obj.getMerchantsTitle());
            // The price is shown after the R.string.rj text.
            viewHolder.priceView.setText(getResources().getString(R.string.rj) + obj.getPresentPrice());
            // Color.parseColor throws IllegalArgumentException if the saved theme string is not a
            // valid colour.
            viewHolder.priceView.setTextColor(Color.parseColor(themeColor3));

            String image = obj.getImage();
            LogUtil.log(collectTag, image.length() + "Image.length()");

            if (image.length() == 0) {
                viewHolder.imageView.setImageResource(R.mipmap.default_image);
            } else if (image.length() > 0 && (image.contains("http://") || image.contains("https://"))) {
                ImageDisplayUtils.displayImage(image, viewHolder.imageView, R.mipmap.default_image, 0, true);
            }

            return convertView;
        }

        @Override
        public boolean isSwipeEnabled(int position) {
            // Every row can be swiped to reveal the cancel menu.
            return true;
        }

        /**
         * Caches the row's child views so getView does not look them up again for recycled rows.
         */
        class ViewHolder {
            public TextView priceView;
            public TextView addressView;
            private TextView titleView;
            public ImageView imageView;
        }
    }

    /**
     * 取消 收藏商品
     */
    private void requestDeleteCollection(CollectSpinResult.Data.CollectShangPinBack collect, final int position) {
        // The request names the item by TypeValue 2 and its idx as a string, along with the user
        // id, the session token and the device id.
        Map<String, Object> map = new HashMap<>();
        map.put("TypeValue",2);
        map.put("TypeIndex", String.valueOf(collect.getIdx()));
        map.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("DeviceKey", AppUtils.getDeviceId(getActivity()));

        RetrofitClient.getInstance(getActivity()).getApiService().
                deleteCollection("https://cmsweb.example/api/Article/DeleteCollection", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<CollectResult>() {
                    @Override
                    public void onSuccess(CollectResult collectResult) {
                        if (collectResult != null) {
                            // The entry is removed with remove(Object), which matches by equals
                            // rather than by the swiped position, and the server's message is
                            // shown on success and on refusal alike.
                            if (collectResult.getResult()) {
                                //联网删除收藏
                                collectList.remove(collect);
                                adapter.notifyDataSetChanged();
                                ToastUtil.makeText(getActivity(),collectResult.getMessage()).show();
                            } else {
                                ToastUtil.makeText(getActivity(),collectResult.getMessage()).show();
                            }
                        }
                    }
                    // A failed delete leaves the list unchanged and shows nothing.
                    @Override
                    protected void onFailure(Throwable e, boolean isOnCallBack) throws Exception {

                    }
                }));

    }

    // Returns a copy of the bitmap with rounded corners of the given radius
    public static Bitmap toRoundBitmap(Bitmap bitmap, int roundPx) {
        // A new ARGB_8888 bitmap of the same size is drawn into, so the input bitmap is never
        // changed.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the opaque alpha of this mask colour matters; SRC_IN keeps source pixels wherever
        // the mask was drawn.
        final int color = 0xFF424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPxf = roundPx;

        paint.setAntiAlias(true);
        // Clears the output to fully transparent so the area outside the rounded rectangle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Draws the rounded-rectangle mask; a radius of 0 gives plain square corners.
        canvas.drawRoundRect(rectF, roundPxf, roundPxf, paint);
        // With SRC_IN the bitmap drawn next keeps only the pixels that fall inside the mask, which
        // cuts the corners away.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    //登录返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads only when request 100 comes back with RESULT_LOGGED_IN; refreshData restarts at
        // Page 1 and the list is replaced once the response arrives.
        if (requestCode == 100 && resultCode == LoginActivity.RESULT_LOGGED_IN) {
            adapter.notifyDataSetChanged();
            refreshData();
        }
    }
}
