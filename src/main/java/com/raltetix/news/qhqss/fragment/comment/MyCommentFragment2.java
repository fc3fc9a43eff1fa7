/*
 * Shows the signed-in user's own comments as a paged list fetched from the server, and opens a
 * matching screen when an entry is tapped. After the view is inflated, onActivityCreated wires the
 * views, the adapter and the listeners in that order, and the refresh layout's auto refresh starts
 * the first load. loadData sends the session token and a page number, appends the returned rows to
 * pageDataList and notifies CommentAdapter, which draws each row with one of two layouts chosen by
 * the row's typeValue. Paging state lives in page and allPage: a pull-down refresh resets page, a
 * load-more advances it, and reaching allPage turns load-more off until the next refresh.
 */
package com.raltetix.news.qhqss.fragment.comment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.active.WebActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.shop.DianPuUrlActivity;
import com.raltetix.news.qhqss.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.qhqss.bean.mine.MymentResult;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.Dialogs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommentFragment2  extends BaseFragment{

    /**
     * 数据适配器
     */
    private CommentAdapter adapter;
    /**
     * 评论列表
     */
    private List<MymentResult.Data.PageData> pageDataList = new ArrayList<>();
    /**
     * 界面元素
     */
    private View emptyView;
    /**
     * ListView bound to CommentAdapter; it is hidden in favour of emptyView when a load leaves
     * pageDataList empty while the network is available.
     */
    private ListView listView;
    /**
     * Pull-to-refresh container; it is looked up in initListeners rather than initViews, so
     * nothing may use it before initListeners has run.
     */
    private SmartRefreshLayout refreshLayout;
    protected static final String TAG = "MyCommentActivity";
    /**
     * Decoded URL of the last tapped item that took the article branch; it is written and read
     * only inside the click handler.
     */
    private String currentUrl;
    /**
     * Total page count reported by the server; it is updated only when a response carries at least
     * one row, and page is compared with it to decide whether load-more stays enabled.
     */
    private long allPage;
    /**
     * Number of pages requested so far, counted before the answer arrives: loadData advances it
     * when sending, and a failed load-more takes the step back.
     */
    private int page;
    /**
     * Last result code from the server; onSuccess groups it by code / 10000 to choose between
     * showing rows, asking for login and showing the server message.
     */
    private int code;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.mypage_comment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null only after onCreateView has returned, so the view lookups run
        // here; initViews must come first because initAdapter uses listView and then calls
        // initListeners.
        initViews();
        initAdapter();
    }

    private void initViews() {
        emptyView = getView().findViewById(R.id.no_content);
        listView = (ListView) getView().findViewById(R.id.myment_list);
    }


    /**
     * 初始化数据适配器
     */
    private void initAdapter() {
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        // Listeners are attached after the adapter is set, so the first load already has an
        // adapter to notify.
        initListeners();
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        // Routes a tapped row by typeValue: 12 opens WebActivity, 1 or 2 opens DianPuUrlActivity,
        // and any other value is rebuilt into an Article for WebNewsHasCommentActivity; a row with
        // a null or empty URL only shows the notice dialog.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through CommentAdapter.getItem, so this is the PageData
                // at that index of pageDataList.
                MymentResult.Data.PageData pageData = (MymentResult.Data.PageData) parent.getItemAtPosition(position);
                if (pageData != null) {
                    int typeValue = pageData.getTypeValue();
                    String url = pageData.getUrl();
                    if (url != null && url.length() > 0) {
                        if (typeValue == 12) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("Url", pageData.getUrl());
                            intent.putExtra("Id", pageData.getIdx());
                            intent.putExtra("ActivityName", pageData.getTitle());
                            intent.putExtra("Imageurl", pageData.getImage());
                            startActivity(intent);
                        } else if (typeValue == 2 || typeValue == 1) {
                            Intent intent = new Intent(getActivity(), DianPuUrlActivity.class);
                            // The shop screen receives the id converted to a String under GoodsID,
                            // while WebActivity gets the value from getIdx as it is.
                            intent.putExtra("GoodsID", String.valueOf(pageData.getIdx()));
                            intent.putExtra("Image", pageData.getImage());
                            intent.putExtra("Title", pageData.getTitle());
                            intent.putExtra("INTENT_LINK_URL", pageData.getUrl());
                            startActivity(intent);
                        } else {
                            String url1 = pageData.getUrl();
                            int id2 = pageData.getTableIndex();
                            try {
                                // URLDecoder turns %XX escapes and '+' back into characters so the
                                // '?' and '&' of the query can be found; if decoding throws,
                                // currentUrl keeps whatever value it held before.
                                currentUrl = java.net.URLDecoder.decode(url1, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Splits at the first '?': a decoded value
                            // "news/view?MediaType=1&TypeValue=3" gives Url "news/view" and Params
                            // "MediaType=1&TypeValue=3"; without a '?' Url is the whole string and
                            // Params stays empty.
                            int number = currentUrl.indexOf("?");
                            String Url = number >= 0 ? currentUrl.substring(0, number) : currentUrl;
                            String Params = "";
                            if (currentUrl.contains("?")) {
                                int number1 = currentUrl.indexOf("?");
                                Params = currentUrl.substring(number1 + 1,
                                        currentUrl.length());
                            }
                            // Each field is read by name from the query part through
                            // AppUtils.getUrlParam.
                            String mediaType = AppUtils.getUrlParam(Params, "MediaType");
                            String title = AppUtils.getUrlParam(Params, "Title");
                            String desc = AppUtils.getUrlParam(Params, "Description");
                            String typevale = AppUtils.getUrlParam(Params, "TypeValue");
                            String imgsrc = AppUtils.getUrlParam(Params, "ImgSrc");
                            Article article = new Article();

                            article.setTitle(title);
                            // The article id is taken from tableIndex, not from the idx used by
                            // the other two branches.
                            article.setId(id2);
                            // Integer.parseInt throws NumberFormatException for null, empty or
                            // non-numeric text, so a missing or malformed TypeValue or MediaType
                            // shows the dialog and returns before any intent is built.
                            try {
                                article.setTypeValue(Integer.parseInt(typevale));
                                article.setImgSrc(imgsrc);
                                article.setUrl(Url);
                                article.setDescription(desc);
                                article.setMediaType(Integer.parseInt(mediaType));
                            } catch (NumberFormatException e) {
                                showExitDialog();
                                return;
                            }


                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebNewsHasCommentActivity.class);
                            // Column name and id are sent as empty and 0 here; the article itself
                            // travels as a Serializable under NEWS_DATA_LIST.
                            intent.putExtra("INTENT_COLUMN_NAME", "");
                            intent.putExtra("INTENT_COLUMN_ID", 0);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("NEWS_DATA_LIST", article);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Log.e("Test", "---------->4");
                        showExitDialog();
                    }
                }
            }
        });

        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        // autoRefresh starts the layout's refresh; the refresh listener registered below is what
        // turns a refresh into loadData(true).
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A previous load may have switched load-more off on reaching the last page; a
                // refresh starts again from page one, so it is switched back on first.
                refreshLayout.setEnableLoadMore(true);
                refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the page after the ones already loaded; the rows are appended, not
                // replaced.
                loadData(false);
            }
        });
    }

    /**
     * Both buttons only dismiss the dialog, so showing it changes neither the list nor the
     * fragment's paging state.
     */
    private void showExitDialog() {
        new Dialogs.ConfirmDialogBuilder(getActivity()).setTitle(R.string.new_tips_two)
                .setMessage(R.string.new_comment_pople_exeit).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .createDialog(getActivity())
                .show();
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        // A refresh is a load that resets paging and replaces the list once the answer arrives.
        loadData(true);
    }


    /**
     * 获得网络数据
     *
     * @param isRefresh 当前是否是下拉刷新操作
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // With page at 0, the request below asks for page 1.
            page = 0;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // Server pages start at 1 and page holds the count already requested, so the next page is
        // page + 1, and page is advanced at once although the response is still pending. Example:
        // after two loaded pages page is 2, this sends Page 3 and page becomes 3.
        params.put("Page", page + 1);
        // Page size is fixed at 15 rows per request.
        params.put("PageSize", 15);
        page++;
        // The request runs on the io scheduler and the callbacks run on the Android main thread,
        // so onSuccess and onFailure can touch views directly.
        RetrofitClient.getInstance(getActivity()).getCoreApi().queryCommentWithMe("https://api.news.example/api/User/QueryCommentWithMe/me", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<MymentResult>(getActivity(), new RequestCallback<MymentResult>() {

                    @Override
                    public void onSuccess(MymentResult result) {
                        // The list is cleared only when the refresh answer arrives, so old rows
                        // stay on screen while the request runs; finishRefresh and finishLoadMore
                        // end the matching spinner after a 100 ms delay.
                        if (isRefresh) {
                            pageDataList.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (result != null) {
                            code = result.getCode();
                            // Integer division groups codes by ten-thousands: 0 to 9999 count as
                            // success and 40000 to 49999 (for example 40001 / 10000 = 4) mean the
                            // session must be renewed. Java division truncates toward zero, so
                            // negative codes down to -9999 also take the success branch.
                            if (code / 10000 == 0) {
                                // An empty page adds nothing, leaves allPage unchanged and does
                                // not notify the adapter.
                                if (result.getData().getData().size() > 0) {
                                    pageDataList.addAll(result.getData().getData());
                                    allPage = result.getData().getAllPage();
                                    adapter.notifyDataSetChanged();
                                }
                            } else if ((code) / 10000 == 4) {
                                // Renewing the session shows a toast and opens LoginActivity with
                                // a slide-up transition; this fragment stays where it is.
                                ToastUtil.makeText(getActivity(), R.string.relogin).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                            } else {
                                // Any other code group shows the message text sent by the server.
                                ToastUtil.makeText(getActivity(), result.getMessage()).show();
                            }
                        }

                        // An empty list shows emptyView only while the network is available;
                        // offline, the earlier visibility is kept and the bad_net toast below is
                        // shown instead.
                        if (pageDataList == null || pageDataList.size() == 0) {
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }

                        // Example: with allPage 3, the third successful load leaves page at 3 and
                        // load-more is switched off. If allPage was never set it is still 0, so
                        // the first successful load also switches load-more off.
                        if (page >= allPage) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // The network check runs after every successful callback, including one
                        // that brought rows.
                        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean needReLogin) throws Exception {
                        // On a failed refresh the list is hidden behind emptyView and page keeps
                        // the value 1 set by loadData.
                        if (isRefresh) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            // Undo the page++ done in loadData, so the next load-more asks for the
                            // same page again.
                            page--;
                            refreshLayout.finishLoadMore(100);
                        }

                    }
                }));

    }

    /**
     * 评论列表数据适配器
     */
    public class CommentAdapter extends BaseAdapter {
        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            // Returning the PageData here is what lets the click handler cast getItemAtPosition's
            // result.
            return getItemData(position);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            // The count reads pageDataList directly, so every change to the list must be followed
            // by notifyDataSetChanged to keep the ListView in step.
            return pageDataList.size();
        }

        /**
         * 根据当前位置获得对应的评论数据对象
         *
         * @param position 当前位置
         * @return 评论数据对象
         */
        public MymentResult.Data.PageData getItemData(int position) {
            return pageDataList.get(position);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.BaseAdapter#getItemViewType(int)
         */
        @Override
        public int getItemViewType(int position) {
            // typeValue 2 selects layout 0, the shop layout with rating and expense; every other
            // value, 1 included, selects layout 1, although the click handler treats 1 and 2
            // alike.
            MymentResult.Data.PageData comment = getItemData(position);
            int type = comment.getTypeValue();
            if (type == 2) {
                return 0;
            } else {
                return 1;
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever rows are inserted or the list
            // is refreshed.
            return position;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ShopCommentHolder shopCommentHolder = null;
            MomentCommentHolder momentCommentHolder = null;

            // The view type decides both which layout is inflated and which holder is filled
            // below.
            int type = getItemViewType(position);
            // A new row is inflated and its holder stored as the view's tag; a recycled row reuses
            // the holder found in its tag.
            if (convertView == null) {
                switch (type) {
                    case 0:

                        shopCommentHolder = new ShopCommentHolder();
                        view = View
                                .inflate(getActivity(), R.layout.newcomunit, null);
                        shopCommentHolder.headImage = (ImageView) view.findViewById(R.id.tupian_me);
                        shopCommentHolder.userNameText = (TextView) view.findViewById(R.id.niuser_te);
                        shopCommentHolder.timeText = (TextView) view.findViewById(R.id.spl_time);
                        shopCommentHolder.detailText = (TextView) view.findViewById(R.id.pin_detail);
                        shopCommentHolder.titleText = (TextView) view.findViewById(R.id.name_dianpu);
                        // Color.parseColor throws IllegalArgumentException for text it cannot read
                        // as a colour, so themeColor must hold a valid colour string before any
                        // row is drawn.
                        shopCommentHolder.titleText.setTextColor(Color.parseColor(themeColor));
                        shopCommentHolder.expenseText = (TextView) view.findViewById(R.id.renjun_name);
                        shopCommentHolder.ratingBar = (RatingBar) view.findViewById(R.id.spin_ratingbar);
                        view.setTag(shopCommentHolder);
                        break;
                    case 1:
                        momentCommentHolder = new MomentCommentHolder();
                        view = View.inflate(getActivity(),
                                R.layout.my_precome_item, null);

                        momentCommentHolder.headImage = (ImageView) view
                                .findViewById(R.id.tupian_tp);
                        momentCommentHolder.userNameText = (TextView) view
                                .findViewById(R.id.niuser_tex);
                        momentCommentHolder.pictureImage = (ImageView) view
                                .findViewById(R.id.tupian_tp);
                        momentCommentHolder.timeText = (TextView) view
                                .findViewById(R.id.pl_timep);
                        momentCommentHolder.detailText = (TextView) view
                                .findViewById(R.id.pin_detail);
                        momentCommentHolder.titleText = (TextView) view
                                .findViewById(R.id.name_title);
                        momentCommentHolder.titleText.setTextColor(Color.parseColor(themeColor));
                        view.setTag(momentCommentHolder);
                        break;

                    default:
                        break;
                }
            } else {
                // Because getViewTypeCount reports 2 and getItemViewType is overridden, ListView
                // hands back only a convertView built for the same type, so the tag cast matches
                // the holder.
                switch (type) {
                    case 0:
                        shopCommentHolder = (ShopCommentHolder) convertView
                                .getTag();
                        break;
                    case 1:
                        momentCommentHolder = (MomentCommentHolder) convertView
                                .getTag();
                        break;
                    default:
                        break;
                }

            }

            // Reads the same row that getItemViewType used to pick the type.
            MymentResult.Data.PageData pageData = pageDataList.get(position);
            switch (type) {
                case 0:
                    String useName = pageData.getUid();
                    String time = pageData.getPostDate();
                    String detail = pageData.getDetail();
                    String dianpuName = pageData.getTitle();
                    String image = pageData.getImage();

                    // A non-empty image loads with default_image_circle as the placeholder; with
                    // no image the touxiang drawable is set instead.
                    if (image != null && image.length() > 0) {
                        ImageDisplayUtils.displayImage(image, shopCommentHolder.headImage,
                                R.mipmap.default_image_circle, 1, true);
                    } else {
                        shopCommentHolder.headImage.setImageDrawable(getResources()
                                .getDrawable(R.mipmap.touxiang));
                    }
                    // The rating bar is hidden when the value is 0 or below; otherwise the value
                    // goes in as the bar's progress.
                    if (pageData.getValue() > 0) {
                        shopCommentHolder.ratingBar.setVisibility(View.VISIBLE);
                        shopCommentHolder.ratingBar.setProgress(pageData.getValue());
                    } else {
                        shopCommentHolder.ratingBar.setVisibility(View.GONE);
                    }
                    shopCommentHolder.userNameText.setText(useName);

                    // A value in the form yyyy-MM-ddTHH:mm:ss (19 characters) shows only its first
                    // 10 characters, the date; shorter values with a 'T' and values without one
                    // are shown unchanged, and a null or empty value leaves the text already in
                    // the reused view.
                    if (time != null && time.length() > 0) {
                        if (time.contains("T")) {
                            if (time.length() >= 19) {
                                time = time.substring(0, 10).replace("T", " ");
                                shopCommentHolder.timeText.setText(time);
                            } else {
                                shopCommentHolder.timeText.setText(time);
                            }
                        } else {
                            shopCommentHolder.timeText.setText(time);
                        }
                    }
                    if (detail != null && detail.length() > 0) {
                        shopCommentHolder.detailText.setText(detail);
                    } else {
                        shopCommentHolder.detailText.setText("");
                    }
                    if (dianpuName != null && dianpuName.length() > 0) {
                        shopCommentHolder.titleText.setText(dianpuName);
                    } else {
                        shopCommentHolder.titleText.setText("");
                    }
                    // The expense is rounded to a whole number and appended to the consumption
                    // label, so 35.6 shows as the label followed by 36; zero or less clears the
                    // text.
                    if (pageData.getExpense() > 0) {
                        shopCommentHolder.expenseText.setText(getString(R.string.consumption)
                                + Math.round(pageData.getExpense()));
                    } else {
                        shopCommentHolder.expenseText.setText("");
                    }
                    break;
                case 1:
                    String useName1 = pageData.getUid();
                    String headimage1 = pageData.getImage();
                    String time1 = pageData.getPostDate();
                    String detail1 = pageData.getDetail();
                    String dianpuName1 = pageData.getTitle();
                    String image1 = pageData.getImage();

                    if (image1 != null && image1.length() > 0) {
                        ImageDisplayUtils.displayImage(image1, momentCommentHolder.headImage,
                                R.mipmap.default_image_circle, 1, true);
                    } else {
                        momentCommentHolder.headImage.setImageDrawable(getResources()
                                .getDrawable(R.mipmap.touxiang));
                    }

                    momentCommentHolder.userNameText.setText(useName1);
                    // This layout cuts any value longer than 10 characters that contains a 'T', so
                    // a 16-character yyyy-MM-ddTHH:mm value is shortened here but shown whole by
                    // the shop branch above.
                    if (time1 != null && time1.length() > 0) {
                        if (time1.contains("T")) {
                            if (time1.length() > 10) {
                                time1 = time1.substring(0, 10).replace("T", " ");
                                momentCommentHolder.timeText.setText(time1);
                            } else {
                                momentCommentHolder.timeText.setText(time1);
                            }
                        } else {
                            momentCommentHolder.timeText.setText(time1);
                        }
                    }
                    if (detail1 != null && detail1.length() > 0) {
                        momentCommentHolder.detailText.setText(detail1);
                    } else {
                        momentCommentHolder.detailText.setText("");
                    }
                    if (dianpuName1 != null && dianpuName1.length() > 0) {
                        momentCommentHolder.titleText.setText(dianpuName1);
                    } else {
                        momentCommentHolder.titleText.setText("");
                    }
                    break;
                default:
                    break;
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, matching the values 0 and 1 that getItemViewType returns.
            return 2;
        }
    }

    /**
     * 商城评论holder
     */
    class ShopCommentHolder {
        // 评论者图像
        public ImageView headImage;
        // 人均消费
        public TextView expenseText;
        // 评论内容
        public TextView detailText;
        // 评论时间
        public TextView timeText;
        // 地点名字
        public TextView titleText;
        // 用户昵称
        public TextView userNameText;
        // 评分条
        public RatingBar ratingBar;
    }

    /**
     * 话题评论holder
     */
    class MomentCommentHolder {
        // 评论者图像
        public ImageView headImage;
        // 标题
        public TextView titleText;
        // 评论内容
        public TextView detailText;
        // 评论时间
        public TextView timeText;
        // 图片
        public ImageView pictureImage;
        // 用户昵称
        public TextView userNameText;
    }
}
