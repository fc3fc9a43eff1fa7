/*
 * Shows the public volunteer activity list with three filter dropdowns (type, status and
 * classification), a button for applying for help, and pull-to-refresh paging. On start it
 * requests the three filter lists and the first page; each dropdown is a PopupHelper list whose
 * selection stores an index and reloads from page 1. loadList turns the three indices into request
 * parameters, sending a fixed "all" value when an index is 0 and otherwise reading the matching
 * filter list at that index. needHelpList is shared with NeedHelpAdapter and changed in place,
 * while pageIndex follows the last requested page. The apply button checks the session first and
 * opens the login screen when there is none.
 */
package com.raltetix.news.qhqss.fragment.volunteer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.volunteer.SeekHelpActivity;
import com.raltetix.news.qhqss.activity.volunteer.VolunteerDetailsActivity;
import com.raltetix.news.qhqss.adapter.NeedHelpAdapter;
import com.raltetix.news.qhqss.bean.volunteer.NeedHelp;
import com.raltetix.news.qhqss.bean.volunteer.TypeList;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerStatu;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerType;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerTypeBean;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.PopupHelper;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 志愿者活动列表
 */
public class VolunteerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The three header layouts are the anchors passed to showListPopup; allLayout is passed to the
     * PopupHelper constructor.
     */
    private RelativeLayout allLayout, zeroLayout, firstLayout, nearClickLayout;
    private ListView volunteerList;
    /**
     * categoryText, viewText and linearItemText label the type, status and classification headers;
     * showDropdown recolors them and sets the chosen entry's text.
     */
    private TextView viewText, linearItemText, categoryText;
    private View layoutAll;
    /**
     * Arrows of the three headers, animated and swapped between selected and unselected images
     * while a dropdown opens and closes.
     */
    private ImageView zeroImage, firstImage, secondImage;
    private String logTag = "VolunteerFragment";
    /**
     * Replaced as a whole by loadActivityStatus and indexed by statusIndex.
     */
    private List<VolunteerStatu.VolunteerStatuBean> statusList = new ArrayList<>(); //活动状态
    private List<NeedHelp.Needhelpbean> needHelpList = new ArrayList<>();   //活动列表
    /**
     * Filled by loadClassify with an "all" entry at index 0 followed by the server entries, and
     * indexed by classifyIndex; unlike the other two filter lists it is refilled in place.
     */
    private List<VolunteerType> typeList = new ArrayList<>();   //分类列表
    private NeedHelpAdapter adapter;    //列表Adapter
    private View noContentView;     //空布局
    private SmartRefreshLayout refreshLayout;   //下拉刷新
    private ImageView seekHelpFab;  //申请活动
    private int pageIndex = 0;  //活动列表页数
    /**
     * typeIndex, statusIndex and classifyIndex are positions in typeBeans, statusList and
     * typeList; 0 in any of them makes loadList send that filter's "all" value.
     */
    private int typeIndex = 0;  //活动类别的索引
    private int statusIndex = 0; //活动状态的索引
    private int classifyIndex = 0; //活动分类的索引
    /**
     * Tab opened by the last header click: 0 type, 1 status, 2 classification.
     */
    private int selectedTab = 0;    //选择哪一个Position
    /**
     * Replaced as a whole by loadActivityTypes and indexed by typeIndex.
     */
    private List<VolunteerTypeBean.DataBean> typeBeans = new ArrayList<>();//活动类别列表

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_volunteer, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initRefresh must find refreshLayout and noContentView before loadAll issues loadList,
        // whose callbacks use them. initList sets the adapter after the first request is sent; the
        // result is delivered on the main thread, so it cannot arrive before this method returns
        // and the adapter exists.
        initViews();
        initRefresh();// 初始化下拉刷新
        loadAll(); // 初始化全部数据
        initList();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Found through the activity instead of this fragment's view, so it comes from the host
        // activity's layout.
        allLayout = getActivity().findViewById(R.id.all_layout);
        zeroLayout = getView().findViewById(R.id.zero_layout);
        firstLayout = getView().findViewById(R.id.first_layout);
        nearClickLayout = getView().findViewById(R.id.near_click);
        // The three headers and the fab share onClick, which switches on the view id.
        getView().findViewById(R.id.zero_layout).setOnClickListener(this);
        getView().findViewById(R.id.first_layout).setOnClickListener(this);
        getView().findViewById(R.id.near_click).setOnClickListener(this);

        volunteerList = getView().findViewById(R.id.lv_volunteer);
        viewText = getView().findViewById(R.id.view_text);
        linearItemText = getView().findViewById(R.id.linear_item);
        layoutAll = getView().findViewById(R.id.layout_all);
        zeroImage = getView().findViewById(R.id.zero_im);
        firstImage = getView().findViewById(R.id.first_im);
        secondImage = getView().findViewById(R.id.img_secondth);
        categoryText = getView().findViewById(R.id.tv_category);

        seekHelpFab = getView().findViewById(R.id.fab_seek_help);
        seekHelpFab.setOnClickListener(this);
    }

    /**
     * 初始化SmartRefreshLayout组件
     */
    public void initRefresh() {
        refreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        noContentView = getView().findViewById(R.id.mNoContent);
        // Starts the refresh indicator at once; the listeners below map pull-down to
        // loadList(true) and pull-up to loadList(false).
        refreshLayout.autoRefresh();//调用刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadList(false);    //上拉加载
            }
        });
    }

    /**
     * 获取全部数据
     */
    private void loadAll() {
        // Type and status are requested directly and the classification list from a new thread;
        // all three results reach their callbacks on the main thread through observeOn.
        loadActivityTypes();
        loadActivityStatus();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadClassify();
            }
        }).start();
        // The first page can be requested before any filter list arrives, because all three
        // indices are still 0 and loadList then reads none of the lists.
        loadList(true);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        //List列表
        adapter = new NeedHelpAdapter(getActivity(), needHelpList);
        volunteerList.setAdapter(adapter);
        volunteerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter backed by needHelpList; a null item opens nothing.
                // The item's idx and url go to VolunteerDetailsActivity under VolunteerId and
                // mLinkUrl.
                NeedHelp.Needhelpbean item = (NeedHelp.Needhelpbean) parent.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), VolunteerDetailsActivity.class);
                    intent.putExtra("VolunteerId", item.getIdx());
                    intent.putExtra("mLinkUrl", item.getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zero_layout:
                // Each header stores its tab number in selectedTab and opens that dropdown; the
                // numbers match the type argument of showDropdown.
                selectedTab = 0;
                showDropdown(selectedTab);
                break;
            case R.id.first_layout:
                selectedTab = 1;
                showDropdown(selectedTab);
                break;
            case R.id.near_click:
                selectedTab = 2;
                showDropdown(selectedTab);
                break;
            case R.id.fab_seek_help://志愿者活动申请
                // isLoggedIn opens the login screen itself when there is no session, so nothing
                // more happens here on false.
                if (isLoggedIn())
                    startActivity(new Intent(getActivity(), SeekHelpActivity.class));
                break;
        }
    }

    /**
     * 显示下拉窗口
     *
     * @param type 0 活动类别，1 活动状态，2 活动分类
     */
    private void showDropdown(int type) {
        // A new PopupHelper is built on every opening, and its listener reads the fragment's
        // fields at the time each callback runs.
        PopupHelper popupHelper = new PopupHelper(getActivity(), allLayout, "");
        popupHelper.setListener(new PopupHelper.PopupListener() {
            @Override
            public void onAnimationStart(RotateAnimation animation, int type) {
                // type is the value passed to showListPopup below; it picks which header's arrow
                // animates and whose label takes the themeColor color.
                if (type == 0) {
                    zeroImage.startAnimation(animation);
                    categoryText.setTextColor(Color.parseColor(themeColor));
                    zeroImage.setImageResource(R.mipmap.icon_triangle_selected);
                } else if (type == 1) {
                    firstImage.startAnimation(animation);
                    viewText.setTextColor(Color.parseColor(themeColor));
                    firstImage.setImageResource(R.mipmap.icon_triangle_selected);
                } else if (type == 2) {
                    secondImage.startAnimation(animation);
                    linearItemText.setTextColor(Color.parseColor(themeColor));
                    secondImage.setImageResource(R.mipmap.icon_triangle_selected);
                }
            }

            @Override
            public void onAnimationEnd(RotateAnimation animation, int type) {
                // When the popup closes, the matching header label goes back to black and its
                // arrow back to the unselected image.
                if (type == 0) {
                    categoryText.setTextColor(Color.parseColor("#000000"));
                    zeroImage.startAnimation(animation);
                    zeroImage.setImageResource(R.mipmap.icon_triangle_unselected);
                } else if (type == 1) {
                    viewText.setTextColor(Color.parseColor("#000000"));
                    firstImage.startAnimation(animation);
                    firstImage.setImageResource(R.mipmap.icon_triangle_unselected);
                } else if (type == 2) {
                    linearItemText.setTextColor(Color.parseColor("#000000"));
                    secondImage.startAnimation(animation);
                    secondImage.setImageResource(R.mipmap.icon_triangle_unselected);
                }
            }

            @Override
            public void onItemSelected(int type, int index) {
                // Stores the chosen position, reloads from page 1 with the new filter, then shows
                // the chosen entry's text on the header. E.g. picking position 2 in the status
                // popup sets statusIndex to 2, and loadList sends statusList.get(2).getValue() as
                // Status.
                if (type == 0) {
                    typeIndex = index;
                    loadList(true);
                    categoryText.setText(typeBeans.get(index).getText());
                } else if (type == 1) {
                    statusIndex = index;
                    loadList(true);
                    viewText.setText(statusList.get(index).getText());
                } else if (type == 2) {
                    classifyIndex = index;
                    loadList(true);
                    linearItemText.setText(typeList.get(index).getName());
                }
            }
        });
        // Each tab passes its own list, its current index and its header layout to showListPopup.
        if (type == 0) {    //活动类别
            popupHelper.showListPopup(typeBeans, type, typeIndex, layoutAll, zeroLayout);
        } else if (type == 1) { //活动状态
            popupHelper.showListPopup(statusList, type, statusIndex, layoutAll, firstLayout);
        } else if (type == 2) { //活动分类
            popupHelper.showListPopup(typeList, type, classifyIndex, layoutAll, nearClickLayout);
        }
    }

    /**
     * 获取志愿者活动类别
     */
    private void loadActivityTypes() {
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getActivityType("https://api.newsclient.example/api/VolunteerActivity/GetActivityType")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<VolunteerTypeBean>() {
                    @Override
                    public void onSuccess(VolunteerTypeBean accountBean) {
                        if (accountBean != null) {
                            // Replaces the list object rather than its contents, so later
                            // dropdowns and loadList read the new list through the field. On
                            // failure the previous list stays and a toast is shown.
                            typeBeans = accountBean.getData();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        //请求失败
                        ToastUtil.makeText(getActivity(), R.string.err_service).show();
                    }
                }));
    }

    /**
     * 获取志愿者活动状态
     */
    private void loadActivityStatus() {
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getVolunteerActivityStatus("https://api.newsclient.example/api/VolunteerActivity/GetVolunteerActivityStatus")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<VolunteerStatu>() {
                    @Override
                    public void onSuccess(VolunteerStatu accountBean) {
                        if (accountBean != null) {
                            // As with types, the field is pointed at the new list; a null body or
                            // a failure keeps the old one.
                            statusList = accountBean.getList();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        //请求失败
                        ToastUtil.makeText(getActivity(), R.string.err_service).show();
                    }
                }));
    }

    /**
     * 获取志愿者活动列表
     */
    private void loadList(final boolean refresh) {
        // A refresh restarts at page 1; a load-more asks for the page after the last one
        // requested.
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex = pageIndex + 1;
        }
        HashMap<String, Object> ObjListParams = new HashMap<>();
        ObjListParams.put("PageIndex", pageIndex);
        ObjListParams.put("PageSize", 15);
        // Nid is sent here as a String, while the paging values go out as integers.
        ObjListParams.put("Nid", "8850");
        // Index 0 means all: Type and Status then send -1 and ClassifyId sends 0, without reading
        // their lists. Otherwise the value comes from the entry at that index, e.g. typeIndex 3
        // sends typeBeans.get(3).getValue().
        if (typeIndex == 0) //全部
            ObjListParams.put("Type", -1);
        else
            ObjListParams.put("Type", typeBeans.get(typeIndex).getValue());
        if (statusIndex == 0)   //全部
            ObjListParams.put("Status", -1);
        else
            ObjListParams.put("Status", statusList.get(statusIndex).getValue());
        // In typeList index 0 is the inserted "all" entry with id 0, so both branches send 0 at
        // that index.
        if (classifyIndex == 0) //全部
            ObjListParams.put("ClassifyId", 0);
        else
            ObjListParams.put("ClassifyId", typeList.get(classifyIndex).getId());

        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getVolunteerActivityList("https://api.newsclient.example/api/VolunteerActivity/GetVolunteerActivityList", ObjListParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<NeedHelp>() {
                    @Override
                    public void onSuccess(NeedHelp accountBean) {
                        // Only a refresh drops the old rows; each branch closes its own indicator
                        // after 100 ms.
                        if (refresh) {
                            needHelpList.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (accountBean != null) {
                            if (accountBean.getData().getData().size() > 0) {
                                needHelpList.addAll(accountBean.getData().getData());
                            }
                            // The adapter is notified even for an empty page, because a refresh
                            // may have just cleared the rows.
                            adapter.notifyDataSetChanged();
                        }
                        // Visibility follows the whole list, not the last page: an empty load-more
                        // page keeps earlier rows visible, while a refresh returning nothing shows
                        // noContentView.
                        if (needHelpList == null || needHelpList.size() == 0) {
                            noContentView.setVisibility(View.VISIBLE);
                            volunteerList.setVisibility(View.GONE);
                        } else {
                            noContentView.setVisibility(View.GONE);
                            volunteerList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed refresh hides the list even if rows were shown; both failure
                        // paths also show a toast.
                        if (refresh) {
                            noContentView.setVisibility(View.VISIBLE);
                            volunteerList.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            // Rolling back pageIndex makes the next pull-up request the same page;
                            // e.g. a failed page 4 leaves it at 3, so the retry sends 4 again.
                            pageIndex = pageIndex - 1;
                            refreshLayout.finishLoadMore(100);
                        }
                        //请求失败
                        ToastUtil.makeText(getActivity(), R.string.err_service).show();
                    }
                }));
    }

    /**
     * 获取志愿者活动分类
     */
    private void loadClassify() {
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getClassify("https://web.newsclient.example/api/Article/Classify?Nid=8850&TypeId=23")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<TypeList>() {
                    @Override
                    public void onSuccess(TypeList accountBean) {
                        // Builds the "all" entry with id 0 that classifyIndex 0 refers to in
                        // loadList.
                        VolunteerType type = new VolunteerType();
                        type.setId(0);
                        type.setName(getString(R.string.all_style));
                        if (accountBean != null) {
                            // The response is itself a list; inserting the "all" entry in front
                            // shifts the server entries up by one, so classifyIndex 1 is the first
                            // server entry.
                            accountBean.add(0, type);
                            if (accountBean != null && accountBean.size() > 0) {
                                // Replaces the contents of typeList, so it holds one "all" entry
                                // and one copy of the classes.
                                typeList.clear();
                                typeList.addAll(accountBean);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        //请求失败
                        ToastUtil.makeText(getActivity(), R.string.err_service).show();
                    }
                }));
    }

    /**
     * Returns true when the session id is non-null and non-empty. Otherwise it starts
     * LoginActivity for a result with request code 0, applies the push-up transition and returns
     * false.
     */
    @Override
    public boolean isLoggedIn() {
        if (UserManager.getInstance().getSessionId() != null
                && UserManager.getInstance().getSessionId().length() > 0) {
            return true;
        }
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        return false;
    }
}
