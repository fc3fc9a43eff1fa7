/*
 * Shows the detail page of one classify entry: a header with name, description, image and a follow
 * button, above a tab strip whose pages are built from the entry's child classifies. onCreate
 * reads the arguments, onActivityCreated finds the views and attaches an adapter built over
 * still-empty lists, then loadData requests the detail and, on success, fills the header through
 * bindData and refills the tab lists. The follow button calls addFollow or removeFollow according
 * to the shared following flag, which both request callbacks update along with classifyResult and
 * followBackground. A login result with request code 0 reloads the data and retries a follow.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.adapter.FragmentTabAdapter;
import com.raltetix.news.qhqss.bean.FollowResult;
import com.raltetix.news.qhqss.bean.news.ZwhClassifyResult;
import com.raltetix.news.qhqss.fragment.ReNewFragment;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.fragment.home.HomeChannelFragment;
import com.raltetix.news.qhqss.fragment.web.WebViewFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.FollowHistoryUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ZwhDetailFragment extends BaseFragment{


    /**
     * Reassigned on each pass of the tab-building loop in loadData, so after loading it holds only
     * the last child fragment built.
     */
    private Fragment          currentFragment;

    private FrameLayout       titleBg;
    private TextView          titleText;
    private ImageView         ivShow, ivHide;

    private ImageView         backButton;
    private FragmentTabAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager         viewPager;
    /**
     * urls, titles, ids and fragments are kept index-aligned: entry i of each describes the same
     * child classify, and all four are cleared and refilled together in loadData.
     */
    private ArrayList<String> urls        = new ArrayList<String>();
    private ArrayList<String> titles      = new ArrayList<String>();
    private ArrayList<Long> ids         = new ArrayList<Long>();
    private ArrayList<Fragment> fragments   = new ArrayList<Fragment>();
    /**
     * Id of the tab to preselect; after loading it is compared with each child id, and it defaults
     * to 0 when the argument is absent.
     */
    private int currentId;
    private String            serviceId;
    private TextView nameText, followText, detailText;
    private ImageView zwhImage;
    /**
     * Sent as TypeId and, for children with an empty url, parsed with Integer.parseInt, so it must
     * hold a decimal integer whenever such a child exists.
     */
    private String albumIndex;
    /**
     * showDetail picks the header layout, isFollowArg is the follow state passed in, and following
     * is the live state that the follow button reads and the callbacks rewrite.
     */
    private boolean showDetail, isFollowArg, following;
    private LinearLayout detailLayout;
    private View topView;
    /**
     * Created in bindData; the follow callbacks restyle this same instance, so the button changes
     * without replacing its background.
     */
    private GradientDrawable followBackground;
    /**
     * Last non-null detail response; the follow callbacks keep its follow flag in step with
     * following.
     */
    private ZwhClassifyResult classifyResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; absent keys default to 0, an empty service id, and true
        // for both ISSHOW and ISFOLLOW.
        currentId = getArguments().getInt("CURRENTID", 0);
        serviceId = getArguments().getString("SERVICEID", "");
        albumIndex = getArguments().getString("EXTRA_ALBUM_INDEX");
        showDetail = getArguments().getBoolean("ISSHOW",true);
        isFollowArg = getArguments().getBoolean("ISFOLLOW",true);
        // Seeds the button state before any response arrives; loadData overwrites it with the
        // server's value.
        following = isFollowArg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yingtan_zwh_activity, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound first, because the loadData callback writes straight into them.
        initViews();
        loadData();
    }

    private void initViews() {

        titleBg = (FrameLayout) getView().findViewById(R.id.title_bg);
        // The coloured title bar stays hidden in both header modes.
        titleBg.setVisibility(View.GONE);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        titleText = (TextView)getView().findViewById(R.id.text_title);
        detailLayout = (LinearLayout)getView().findViewById(R.id.linear_detail);
        topView = (View)getView().findViewById(R.id.top_view);
        // With showDetail the detail block replaces the plain title text; otherwise only the title
        // text is visible.
        if (showDetail){
            detailLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        }else {
            detailLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }
        tabLayout = (SlidingTabLayout) getView().findViewById(R.id.tablayout);
        tabLayout.setIndicatorColor(Color.parseColor("#ffffff"));
        tabLayout.setTextSelectColor(Color.parseColor(themeColor));
        viewPager = (ViewPager) getView().findViewById(R.id.viewpager);

        backButton = (ImageView) getView().findViewById(R.id.back);

        nameText = (TextView) getView().findViewById(R.id.zwh_name);
        followText = (TextView) getView().findViewById(R.id.zwh_follow);

        detailText = (TextView) getView().findViewById(R.id.zwh_detail);
        zwhImage = (ImageView) getView().findViewById(R.id.zwh_img);
        ivShow = (ImageView) getView().findViewById(R.id.iv_show);
        ivHide = (ImageView) getView().findViewById(R.id.iv_hide);

        // The adapter starts with empty lists; loadData refills them in place and then notifies
        // the adapter and tab strip.
        pagerAdapter  =  new FragmentTabAdapter(getChildFragmentManager(),fragments,titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    private void bindData(ZwhClassifyResult result) {
        nameText.setText(result.getName());
        String detail = result.getDescription();
        // A non-empty description starts collapsed (expand icon shown) when the entry is followed
        // and expanded (collapse icon shown) when not; a null or empty description hides the text
        // and both icons, so neither toggle can be reached.
        if (detail != null && detail.length() != 0){
            if (result.isFollow()){
                detailText.setVisibility(View.GONE);
                ivHide.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);
            }else {
                detailText.setVisibility(View.VISIBLE);
                ivHide.setVisibility(View.VISIBLE);
                ivShow.setVisibility(View.GONE);
            }
        }else {
            detailText.setVisibility(View.GONE);
            ivHide.setVisibility(View.GONE);
            ivShow.setVisibility(View.GONE);
        }
        // The two icons swap with each other, so after either click exactly one of them is visible
        // alongside the matching text state.
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailText.setVisibility(View.VISIBLE);
                ivHide.setVisibility(View.VISIBLE);
                ivShow.setVisibility(View.GONE);
            }
        });
        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailText.setVisibility(View.GONE);
                ivHide.setVisibility(View.GONE);
                ivShow.setVisibility(View.VISIBLE);

            }
        });
        detailText.setText(result.getDescription());

        String zwhImgUrl = result.getImageurl();
        String imgIcon = "";
        // Relative image paths get the host prefixed, so "/img/a.png" becomes host plus
        // "/img/a.png"; anything starting with "http", including https, is used unchanged.
        if (!zwhImgUrl.startsWith("http")){
            imgIcon = "https://cms.newsclient.example"+result.getImageurl();
        }else {
            imgIcon = result.getImageurl();
        }
        ImageDisplayUtils.displayImage(imgIcon, zwhImage, R.mipmap.default_image, 0, true);

        followBackground = new GradientDrawable();
        // A radius of 90 gives fully rounded ends for button heights up to 180 px.
        followBackground.setCornerRadius(90);
        followBackground.setColor(ContextCompat.getColor(getActivity(),R.color.color_ffffff));
        followText.setBackgroundDrawable(followBackground);
        // Followed entries get a grey stroke and text with the subscribed label; others get the
        // theme colour with the add label.
        if (result.isFollow()){
            followBackground.setStroke(1, ContextCompat.getColor(getActivity(), R.color.color_999999));
            followText.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_999999));
            followText.setText(R.string.has_subscribe);
        }else {
            followBackground.setStroke(1, Color.parseColor(themeColor));
            followText.setTextColor(Color.parseColor(themeColor));
            followText.setText(R.string.add_subscribe);
        }

        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens in this handler when isLoggedIn returns false; the direction
                // comes from following rather than result.isFollow(), so it reflects the latest
                // follow callback.
                if (isLoggedIn()){
                    if (following){
                        removeFollow();
                    }else {
                        addFollow();
                    }
                }

            }
        });


    }


    private void addFollow(){
        // A present user whose isTemp is non-zero is shown the login dialog and no request is
        // sent.
        if (UserManager.getUser() != null && UserManager.getUser().getIsTemp() != 0){

            LoginDialog dialog = new LoginDialog(getActivity());
            dialog.showDialog();
        }else {
            // The service id goes into the path and the session id into the Token query parameter.
            String url = "https://api.newsclient.example/api/GovWindowLinkApi/AddFollow/"+serviceId+"?Token="+UserManager.getUser().getSessionId();

            Map<String, String> data = new HashMap<>();

            // The request runs on the io scheduler and delivers on the main thread, which the
            // callback needs because it touches views.
            RetrofitClient.getInstance(getActivity()).getCoreApi().requestFollow(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestObserver<FollowResult>(getActivity(), new RequestCallback<FollowResult>() {
                        @Override
                        public void onSuccess(FollowResult o) {
                            if (o != null){
                                // State and styling flip only when isResult is true, while the
                                // server message is toasted for any non-null body, whether the
                                // follow succeeded or not.
                                if (o.isResult()){
                                    classifyResult.setFollow(true);
                                    following = true;
                                    followBackground.setStroke(1, ContextCompat.getColor(getActivity(), R.color.color_999999));
                                    followText.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_999999));
                                    followText.setText(R.string.has_subscribe);


                                }
                                ToastUtil.makeToast(getActivity(),o.getMessage()).show();

                            }

                        }

                        // Failures are ignored here, so the button keeps its previous state.
                        @Override
                        protected void onFailure(Throwable e, boolean network) throws Exception {

                        }
                    }));

        }


    }

    private void removeFollow(){
        // Same guard as addFollow: a present user with non-zero isTemp gets the login dialog
        // instead of a request.
        if (UserManager.getUser() != null && UserManager.getUser().getIsTemp() != 0){

            LoginDialog dialog = new LoginDialog(getActivity());
            dialog.showDialog();
        }else {
            String url = "https://api.newsclient.example/api/GovWindowLinkApi/RemoveFollow/"+serviceId+"?Token="+UserManager.getUser().getSessionId();

            Map<String, String> data = new HashMap<>();

            // Uses the same requestFollow call as addFollow, with only the url differing.
            RetrofitClient.getInstance(getActivity()).getCoreApi().requestFollow(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestObserver<FollowResult>(getActivity(), new RequestCallback<FollowResult>() {
                        @Override
                        public void onSuccess(FollowResult o) {
                            if (o != null){
                                if (o.isResult()){
                                    // Besides reverting the button to the theme styling, a
                                    // successful unfollow drops the service id from the local
                                    // follow history.
                                    FollowHistoryUtil.removeFromHistory(serviceId +"");
                                    classifyResult.setFollow(false);
                                    following = false;
                                    followBackground.setStroke(1,Color.parseColor(themeColor));
                                    followText.setTextColor(Color.parseColor(themeColor));
                                    followText.setText(R.string.add_subscribe);
                                    //通知首页订阅表更新
                                    if (getParentFragment() != null && getParentFragment() instanceof HomeChannelFragment){
                                        ((HomeChannelFragment) getParentFragment()).loadSubscribedChannels();
                                    }
                                }
                                // As in addFollow, the message is shown for any non-null body,
                                // including rejected requests.
                                ToastUtil.makeToast(getActivity(),o.getMessage()).show();
                            }

                        }

                        @Override
                        protected void onFailure(Throwable e, boolean network) throws Exception {

                        }
                    }));

        }
    }

    private void loadData() {

        // Nid is a fixed value, TypeId comes from albumIndex, Pidx from serviceId and Token from
        // the current session.
        Map<String, Object> params = new HashMap<>();
        params.put("Nid","8850");
        params.put("TypeId",albumIndex);
        params.put("Pidx",serviceId);
        params.put("Token", UserManager.getUser().getSessionId());
        RetrofitClient.getInstance(getActivity()).getCoreApi().getClassifyDetail("https://api.newsclient.example/api/Article/ClassifyDetail",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ZwhClassifyResult>(getActivity(), new RequestCallback<ZwhClassifyResult>() {
                    @Override
                    public void onSuccess(ZwhClassifyResult o) {
                        // The lists are emptied before the null check, so a null response leaves
                        // them empty.
                        titles.clear();
                        ids.clear();
                        urls.clear();
                        fragments.clear();
                        if(o != null){
                            classifyResult = o;
                            titleText.setText(o.getName());
                            // The server's follow state replaces the value taken from the
                            // arguments.
                            following = o.isFollow();
                            bindData(o);

                            // Tabs are built only when there is at least one child; with none, the
                            // lists stay empty.
                            if (o.getChildClassifys() != null && o.getChildClassifys().size() > 0){

                                for (ZwhClassifyResult.Classify classify : o.getChildClassifys()){

                                    String name = classify.getName();
                                    titles.add(name);
                                    ids.add(classify.getId());
                                    urls.add(classify.getUrl());
                                }

                                // Second pass over the aligned lists turns each child into a page
                                // fragment carrying its id, title and url.
                                for (int i = 0; i < titles.size(); i++) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("columngetId", ids.get(i));
                                    bundle.putString("titlename", titles.get(i));
                                    bundle.putString("mUrls", urls.get(i));
                                    // Columns without a link show the native list, others a web page
                                    if (urls.get(i).equals("")) {
                                        // A child with an empty url gets the native list page with
                                        // flag parsed from albumIndex, so "3" becomes 3; any other
                                        // url opens a web page on that link.
                                        currentFragment = new ReNewFragment();
                                        bundle.putInt("flag", Integer.parseInt(albumIndex));
                                    } else {
                                        currentFragment = new WebViewFragment();
                                        bundle.putString("INTENT_LINK_URL", urls.get(i));
                                    }

                                    currentFragment.setArguments(bundle);

                                    fragments.add(currentFragment);

                                }

                                // The adapter is notified before the tab strip so the strip
                                // rebuilds from the refreshed titles.
                                pagerAdapter.notifyDataSetChanged();
                                tabLayout.notifyDataSetChanged();
                                // Setting the limit to the tab count keeps every page alive; with
                                // 4 tabs the limit is 4, so swiping never recreates a page.
                                viewPager.setOffscreenPageLimit(titles.size());

                                for (int i=0;i<titles.size();i++){
                                    // The Long id unboxes and compares numerically with the int;
                                    // if several ids match the last one wins, and with no match
                                    // the default tab stays selected.
                                    if(currentId == ids.get(i)){

                                        tabLayout.setCurrentTab(i, true);
                                    }

                                }

                            }
                        }else {
                            // A null body is reported as a network error and no tabs are built.
                            NetworkUtil.showNetworkError(getActivity());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean network) throws Exception {

                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with a logged-in result triggers this; both requests start back to
        // back, and addFollow does not wait for the reload's response.
        if (requestCode == 0 && resultCode == LoginActivity.RESULT_LOGGED_IN){
            loadData();
            addFollow();
        }
    }
}
