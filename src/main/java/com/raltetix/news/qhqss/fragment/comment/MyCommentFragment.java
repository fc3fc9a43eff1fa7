/*
 * Shows the signed-in user's own comments in a paged, pull-to-refresh list, and routes a tap on a
 * comment to the screen for the item that was commented on. onActivityCreated wires the views,
 * adapter and listeners, and setupListeners starts an automatic refresh. Refresh and load-more
 * both go through loadComments, which posts the session token and page number and adds the
 * returned rows to dataList. dataList is shared by the request callback, the click handler and
 * CommentAdapter, which draws each row with one of two layouts chosen by the row's type value.
 * pageIndex and allPage together decide when load-more is switched off.
 */
package com.raltetix.news.qhqss.fragment.comment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MyCommentFragment extends BaseFragment {
    protected static final String ACTIVITY_TAG = "MyCommentActivity";
    /**
     * Holds the last response code and is used only to pick the branch in onSuccess.
     */
    private int code;
    /**
     * Number of the last page requested; 0 means nothing has been requested since the last
     * refresh. A refresh resets it, each request raises it, and a failed load-more lowers it
     * again.
     */
    private int pageIndex;
    private ListView listView;
    private List<MymentResult.Data.PageData> dataList = new ArrayList<>();
    /**
     * Total page count from the last non-empty response. It stays 0 until such a response arrives,
     * so an empty first page switches load-more off at once.
     */
    private long allPage;
    private CommentAdapter adapter;
    private View noContentView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set by the click handler each time a plain-article row is tapped, and holds that row's
     * URL-decoded link.
     */
    private String decodedUrl;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated without attaching it; its child views are looked up later in
        // onActivityCreated through getView().
        return inflater.inflate(R.layout.mypage_comment,container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before initAdapter, because initAdapter binds to listView and its
        // listeners use the views already found.
        initViews();
        initAdapter();
    }

    private void initViews() {
        noContentView = getView().findViewById(R.id.no_content);
        listView = (ListView) getView().findViewById(R.id.myment_list);
    }

    private void initAdapter() {
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        setupListeners();
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's PageData for the tapped row.
                MymentResult.Data.PageData data= (MymentResult.Data.PageData) parent.getItemAtPosition(position);
                if (null == data)
                    return;
                int type=data.getTypeValue();
                String url=data.getUrl();
                // A row with no link only opens an information dialog and starts no screen.
                if (url != null && url.length() > 0) {
                    // Type 12 opens WebActivity with the raw link, and types 1 and 2 open the shop
                    // page with the row index as a string goods id. Any other type is treated as
                    // an article whose details come from the link's query string.
                    if(type==12){
                        Intent intent=new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("Url",data.getUrl());
                        intent.putExtra("Id",data.getIdx());
                        intent.putExtra("ActivityName",data.getTitle());
                        intent.putExtra("Imageurl",data.getImage());
                        startActivity(intent);
                    }else if(type==1||type==2){
                        Intent intent = new Intent(getActivity(),DianPuUrlActivity.class);
                        intent.putExtra("GoodsID", String.valueOf(data.getIdx()));
                        intent.putExtra("Image",data.getImage());
                        intent.putExtra("Title", data.getTitle());
                        intent.putExtra("INTENT_LINK_URL",data.getUrl());
                        startActivity(intent);
                    }else{
                        String urlnew=data.getUrl();
                        int tableIndex=data.getTableIndex();
                        try {
                            // The stored link is URL-encoded, so it is decoded first; escaped '?'
                            // and '&' then become real separators that the split below can find.
                            decodedUrl= URLDecoder.decode(urlnew,"UTF-8");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        int i = decodedUrl.indexOf("?");
                        // Without a "?" the whole decoded URL is used and the query info stays empty.
                        urlnew = i >= 0 ? decodedUrl.substring(0,i) : decodedUrl;
                        // For example, the decoded link page?MediaType=1&TypeValue=3 gives urlnew
                        // "page" and info "MediaType=1&TypeValue=3", and getUrlParam reads each
                        // field from info.
                        String info = "";
                        if (decodedUrl.contains("?")) {
                            int j = decodedUrl.indexOf("?");
                            info = decodedUrl.substring(j+1, decodedUrl.length());
                        }
                        String mediaType = AppUtils.getUrlParam(info, "MediaType");
                        String title=AppUtils.getUrlParam(info, "Title");
                        String Desc=AppUtils.getUrlParam(info, "Description");
                        String typeValue=AppUtils.getUrlParam(info, "TypeValue");
                        String imgSrc=AppUtils.getUrlParam(info, "ImgSrc");

                        Article article = new Article();
                        article.setTitle(title);
                        // The article id comes from the row's table index, not from the link.
                        article.setId(tableIndex);
                        // TypeValue and MediaType must parse as integers. If either one does not,
                        // the handler returns and nothing opens.
                        try {
                            article.setTypeValue(Integer.parseInt(typeValue));
                            article.setImgSrc(imgSrc);
                            article.setUrl(urlnew);
                            article.setDescription(Desc);
                            article.setMediaType(Integer.parseInt(mediaType));
                        } catch (NumberFormatException e) {
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(getActivity(),WebNewsHasCommentActivity.class);
                        intent.putExtra("INTENT_COLUMN_NAME", "");
                        intent.putExtra("INTENT_COLUMN_ID", 0);
                        // The article is passed as a Serializable under NEWS_DATA_LIST in the
                        // extras bundle.
                        Bundle b = new Bundle();
                        b.putSerializable("NEWS_DATA_LIST", article);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }else{
                    showLeaveDialog();
                }
            }
        });
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        // autoRefresh runs before the refresh and load-more listeners are attached.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts paging over, so load-more is switched back on; it may have been
                // turned off when the last page was reached.
                MyCommentFragment.this.refreshLayout.setEnableLoadMore(true);
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current pageIndex, so it asks for the next page.
                loadComments(false);
            }
        });
    }

    /**
     * Both buttons only dismiss the dialog, which shows a message and takes no other action.
     */
    private void showLeaveDialog() {
        new Dialogs.ConfirmDialogBuilder(getActivity())
                .setTitle(R.string.new_tips_two)
                .setMessage(R.string.new_comment_pople_exeit)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .createDialog(getActivity()).show();
    }


    private void refreshData() {
        loadComments(true);
    }

    /**
     * When refresh is true, paging restarts and the reply replaces the list; when it is false, the
     * next page is appended. The page counter is raised before the reply arrives, so two loads
     * started together would ask for different pages.
     */
    private void loadComments(final boolean refresh) {
        if (refresh)
            pageIndex = 0;
        Map<String, Object> request = new HashMap<>();
        request.put("Token", UserManager.getInstance().getSessionId());
        // Server pages start at 1. After a refresh pageIndex is 0, so this sends Page 1, and
        // pageIndex then becomes 1 to match.
        request.put("Page", pageIndex + 1);
        // The page size is fixed at 15 rows.
        request.put("PageSize", 15);
        pageIndex++;

        RetrofitClient
                .getInstance(getActivity())
                .getCoreApi()
                .queryCommentWithMe("https://cms.news.example/api/User/QueryCommentWithMe/other",request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(),new RequestCallback<MymentResult>() {
                    @Override
                    public void onSuccess(MymentResult result) {
                        // Old rows are cleared only when the refresh reply arrives, so the list
                        // keeps showing them while the request is loading.
                        if (refresh){
                            dataList.clear();
                            refreshLayout.finishRefresh(100);
                        }else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (result != null) {
                            code = result.getCode();
                            // The code is split by its ten-thousands digit. For example, 200 gives
                            // 0 and counts as success, 40001 gives 4 and sends the user to
                            // LoginActivity, and any other value shows the server message.
                            if (code / 10000 == 0) {
                                // An empty page adds nothing and leaves allPage and the adapter as
                                // they were.
                                if (result.getData().getData().size() > 0) {
                                    dataList.addAll(result.getData().getData());
                                    allPage = result.getData().getAllPage();
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (code / 10000 == 4) {//未登录
                                ToastUtil.makeText(getActivity(), R.string.relogin).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            } else {
                                ToastUtil.makeText(getActivity(), result.getMessage()).show();
                            }
                        }

                        // The empty view is shown only while the network is up. Offline with no
                        // rows, the views keep their previous visibility and the toast below
                        // reports the bad network.
                        if (dataList == null || dataList.size() == 0) {
                            if(NetworkUtil.isNetworkAvailable(getActivity())){
                                noContentView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }

                        } else {
                            noContentView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        // For example, with allPage 3, pageIndex is 3 after the third page
                        // arrives, so load-more is disabled until the next refresh.
                        if (pageIndex >= allPage) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        if (!NetworkUtil.isNetworkAvailable(getActivity())){
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed refresh switches to the empty view and leaves dataList as it
                        // was.
                        if(refresh){
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        }else {
                            // Undoing the increment made before the request lets the next
                            // load-more ask for the same page again.
                            pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));


    }


    /**
     * Reads the fragment's dataList directly, so every change to that list must be followed by
     * notifyDataSetChanged, as onSuccess does.
     */
    public class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        public MymentResult.Data.PageData getPageData(int position) {
            return  dataList.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getPageData(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // There are two row layouts: view type 0 for rows whose type value is 2, and view type
            // 1 for all other rows. This count must match the range of getItemViewType so that
            // ListView recycles views only within the same layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (getPageData(position).getTypeValue()==2) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //根据position获取分类的分类id
            int type = getItemViewType(position);
            View view = convertView;
            CommentViewHolder holder_one = null;
            PreCommentViewHolder holder_two = null;

            // A recycled convertView always comes from the same view type, so its tag holds the
            // holder class for that type.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        holder_one = new CommentViewHolder();
                        view = View.inflate(getActivity(), R.layout.newcomunit, null);
                        holder_one.avatar = (ImageView) view.findViewById(R.id.tupian_me); // 头像
                        holder_one.userText = (TextView) view.findViewById(R.id.niuser_te); // 用户名
                        holder_one.timeText = (TextView) view.findViewById(R.id.spl_time);//评论时间
                        holder_one.detailText = (TextView) view.findViewById(R.id.pin_detail);//评论内容
                        holder_one.shopNameText = (TextView) view.findViewById(R.id.name_dianpu);
                        // themeColor comes from BaseFragment and must be a string that
                        // Color.parseColor accepts, or building this row throws.
                        holder_one.shopNameText.setTextColor(Color.parseColor(themeColor));
                        holder_one.expenseText = (TextView) view.findViewById(R.id.renjun_name);
                        holder_one.ratingBar = (RatingBar) view.findViewById(R.id.spin_ratingbar);
                        view.setTag(holder_one);
                        break;
                    case 1:
                        holder_two = new PreCommentViewHolder();
                        view = View.inflate(getActivity(), R.layout.my_precome_item, null);
                        holder_two.userText = (TextView) view.findViewById(R.id.niuser_tex); // 用户名
                        holder_two.avatar = (ImageView) view.findViewById(R.id.tupian_tp); // 头像
                        holder_two.timeText = (TextView) view.findViewById(R.id.pl_timep);//时间
                        holder_two.detailText = (TextView) view.findViewById(R.id.pin_detail);//评论内容
                        holder_two.titleText = (TextView) view.findViewById(R.id.name_title);//活动标题
                        holder_two.titleText.setTextColor(Color.parseColor(themeColor));
                        view.setTag(holder_two);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        holder_one = (CommentViewHolder) convertView.getTag();
                        break;
                    case 1:
                        holder_two = (PreCommentViewHolder) convertView.getTag();
                        break;
                }
            }

            // These fields are read once here and used by both layouts; the type-1 branch reads
            // several of them again.
            MymentResult.Data.PageData data =  dataList.get(position);
            String id = data.getUid();
            String time = data.getPostDate();
            String detail = data.getDetail();//回复内容
            String title = data.getTitle();
            String avatarUrl = data.getImage();// 头像
            int rating = data.getValue();//我的打分

            switch (type) {
                case 0:
                    if (avatarUrl != null && avatarUrl.length() > 0) {
                        ImageDisplayUtils.displayImage(avatarUrl, holder_one.avatar, R.mipmap.default_image,1,true);
                    } else {
                        holder_one.avatar.setImageDrawable(getResources()
                                .getDrawable(R.mipmap.touxiang));
                    }
                    // The rating bar is shown only for a positive score, and its progress is set
                    // to the raw score.
                    if (rating > 0) {
                        holder_one.ratingBar.setVisibility(View.VISIBLE);
                        holder_one.ratingBar.setProgress(rating);
                    } else {
                        holder_one.ratingBar.setVisibility(View.GONE);
                    }
                    holder_one.userText.setText(id);//用户名
                    // In type-0 rows, a date containing 'T' and at least 19 characters long is cut
                    // to its first 10 characters, so yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd.
                    // Shorter dates are shown as given.
                    if (time != null && time.length() > 0) {
                        if (time.contains("T")) {
                            if (time.length() >= 19) {
                                String tempTime = time.substring(0, 10).replace("T", " ");
                                holder_one.timeText.setText(tempTime);
                            } else {
                                holder_one.timeText.setText(time);
                            }

                        } else {
                            holder_one.timeText.setText(time);
                        }

                    }
                    if (detail != null && detail.length() > 0) {
                        holder_one.detailText.setText(detail);
                    } else {
                        holder_one.detailText.setText("");
                    }

                    if (title != null && title.length() > 0) {
                        holder_one.shopNameText.setText(title);
                    } else {
                        holder_one.shopNameText.setText("");
                    }
                    // The expense is shown only when positive, rounded to a whole number after the
                    // consumption label; for example, 12.6 shows as the label followed by 13.
                    if(data.getExpense()>0){
                        holder_one.expenseText.setText(getString(R.string.consumption) + Math.round(data.getExpense()));
                    }else{
                        holder_one.expenseText.setText("");
                    }
                    break;
                case 1:
                    String commentUser = id;
                    String avatarUrl1 = data.getImage();// 头像
                    String time1 = data.getPostDate();
                    String webDetail = data.getDetail();//评论内容
                    String newTitle = data.getTitle();
                    holder_two.userText.setText(commentUser);
                    if (avatarUrl1 != null && avatarUrl1.length() > 0) {
                        ImageDisplayUtils.displayImage(avatarUrl1, holder_two.avatar, R.mipmap.default_image,1,true);
                    }else{
                        holder_two.avatar.setImageDrawable(getResources()
                                .getDrawable(R.mipmap.touxiang));
                    }
                    // Type-1 rows cut any date longer than 10 characters, a looser test than the
                    // 19-character minimum used for type 0.
                    if (time1 != null && time1.length() > 0) {
                        if (time1.contains("T")) {
                            if (time1.length() > 10) {
                                String temporyTime = time1.substring(0, 10).replace("T", " ");
                                holder_two.timeText.setText(temporyTime);
                            }else{
                                holder_two.timeText.setText(time1);
                            }

                        } else {
                            holder_two.timeText.setText(time1);
                        }
                    }
                    if (webDetail != null && webDetail.length() > 0) {
                        holder_two.detailText.setText(webDetail);
                    } else {
                        holder_two.detailText.setText("");
                    }

                    if (newTitle != null && newTitle.length() > 0) {
                        holder_two.titleText.setText(newTitle);
                    } else {
                        holder_two.titleText.setText("");
                    }

                    break;
            }
            return view;
        }
    }


    /**
     * Holds the views of the type-0 layout and is stored as the row's tag so recycled rows can
     * reuse them.
     */
    class CommentViewHolder {
        public ImageView avatar;
        public TextView userText;
        public TextView timeText;
        public TextView detailText;
        public TextView shopNameText;
        public TextView expenseText;
        public RatingBar ratingBar;
    }

    /**
     * Holds the views of the type-1 layout, which shows a title in place of the shop name, expense
     * and rating.
     */
    class PreCommentViewHolder {
        public TextView titleText;
        public TextView userText;
        public ImageView avatar;
        public TextView detailText;
        public TextView timeText;
    }

}
