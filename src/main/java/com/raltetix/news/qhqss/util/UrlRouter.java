package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.mine.InteractiveActivity;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.news.YingtanWlwzActivity;
import com.raltetix.news.qhqss.activity.other.ExpertlectureActivity;
import com.raltetix.news.qhqss.activity.other.YanBianZSTActivity;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivity;
import com.raltetix.news.qhqss.activity.other.YingtanServiceActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZSTActivity;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.bean.news.ClassifyList;
import com.raltetix.news.qhqss.fragment.activity.CityPlayFragment;
import com.raltetix.news.qhqss.fragment.newssdk.NewsAgentFragment;
import com.raltetix.news.qhqss.fragment.order.TaoChengFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlRouter {
	
	/**
	 * Most schemes are lowercase because openUrl compares them with the lowercased url.
	 * specialistScheme and etiquetteScheme are mixed case and are matched with contains against
	 * the url as given.
	 */
	private static String lifeScheme = "aheading://lifepepsi/index";
	private static String govBizScheme = "aheading://mobilegovbiz/index";
	// 图标-服务频道
	private static String serviceHallScheme = "aheading://servicehall/index";
	// 暂无功能通用
	private static String notImplementedScheme = "aheading://notimplemented";
	// 互动频道-(用户爆料)
	private static String reportNewsScheme = "aheading://reportnews/submit";
	// 图标-党媒入口
	private static String partyMediaScheme = "aheading://thepartymedia";
	private static String propagandaScheme = "aheading://propagandaxistation/index";
	private static String volunteerScheme = "aheading://volunteer/index";
	private static String specialistScheme = "Aheading://SpecialistExplain/Index";
	private static String travelScheme = "aheading://travelxingzhou/index";
	// 城市活动
	private static String cityActivityScheme = "aheading://cityactivity/index";
	// 淘城
	private static String taoCityScheme = "aheading://taocity/index";
	private static String etiquetteScheme = "Aheading://Etiquette/Index";

    /**
     * These lists are static and shared across calls. They are cleared and refilled on each
     * successful column fetch, then passed in the intent to ModeNewActivity.
     */
    private static ArrayList<Integer> columnIds = new ArrayList<Integer>();
    private static ArrayList<String> columnNames = new ArrayList<String>();
    private static ArrayList<String> columnUrls = new ArrayList<String>();
    private static long lastCacheTime;
    /**
     * Holds the latest non-empty column fetch. An empty result leaves the earlier content in
     * place.
     */
    private static ClassifyList classifyList = new ClassifyList();

	public static void openUrl(String url, Activity activity, String title) {	    
	    // The first four schemes must equal the whole lowercased url. The party media through
	    // taoCity schemes only need to match as prefixes, so text after them is allowed.
	    if (govBizScheme.equals(url.toLowerCase())) {
	        if("8850".equals("8850")){
	            activity.startActivity(new Intent(activity, YanBianZSTActivity.class));
	        }else{
	            activity.startActivity(new Intent(activity, YingtanZSTActivity.class));
	        }
	    } else if (serviceHallScheme.equals(url.toLowerCase())) {
	    	activity.startActivity(new Intent(activity, YingtanServiceActivity.class));
	    } else if (lifeScheme.equals(url.toLowerCase())) {
	    	activity.startActivity(new Intent(activity, YingtanLifeActivity.class));
	    } else if (reportNewsScheme.equals(url.toLowerCase())) {
	    	activity.startActivity(new Intent(activity, InteractiveActivity.class));
	    //党媒入口
	    } else if (url.toLowerCase().startsWith(partyMediaScheme)) {
	    	 // The fragment is assigned to the static slot before the activity starts. The extras
	    	 // carry the title and two boolean flags for BaseFragmentActivity.
	    	 AppConstants.pendingFragment = new NewsAgentFragment();
             Intent intent = new Intent(activity, BaseFragmentActivity.class);
             intent.putExtra(AppConstants.fragmentFlagExtra, true);
             intent.putExtra(AppConstants.fragmentOptionExtra, true);
             intent.putExtra(AppConstants.fragmentTitleExtra, title);
             activity.startActivity(intent);
        } else if (url.toLowerCase().startsWith(propagandaScheme)) {
        	// These schemes do not open a screen directly. The screen starts only after the
        	// network call in loadColumnsAndOpen succeeds, with the given number sent as TypeId.
        	loadClassify(title, 20L, activity);
        } else if (url.toLowerCase().startsWith(volunteerScheme)) {
        	loadClassify(title, 21L, activity);
        } else if (url.toLowerCase().startsWith(travelScheme)) {
            loadClassify(title, 22L, activity);
        //城市活动
        }else if (url.toLowerCase().startsWith(cityActivityScheme)) {
        	AppConstants.pendingFragment = new CityPlayFragment();
        	
        	Bundle bundle = new Bundle();
        	// The fragment's own title bar is hidden through its arguments. The screen title comes
        	// from a string resource rather than the title parameter.
        	bundle.putBoolean("ishidetitlebar", true);
        	AppConstants.pendingFragment.setArguments(bundle);
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra(AppConstants.fragmentTitleExtra, activity.getString(R.string.city_hd));
            activity.startActivity(intent);
            //淘城
        } else if (url.toLowerCase().startsWith(taoCityScheme)) {
        	AppConstants.pendingFragment = TaoChengFragment.newInstance(true, title, true);
        	activity.startActivity(new Intent(activity,BaseFragmentActivity.class));
        //专家解读
        } else if (url.contains(specialistScheme)) {
       	 Intent intent = new Intent(activity, ExpertlectureActivity.class);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        } else if (url.contains(etiquetteScheme)) {
        	loadClassify(title, 24L, activity);
        } else if (notImplementedScheme.equals(url.toLowerCase()) && url.length() > 0 || !url.contains("http")) {
        	ToastUtil.makeText(
				    activity,
				    title + activity.getString(R.string.be_exploiting_function)).show();
        } else {
		    String tempUrl = url;
		    if(null == tempUrl || tempUrl.length() == 0){

		    	Intent intent = new Intent(activity, YingtanWlwzActivity.class);
		    	intent.putExtra("INTENT_LINK_URL", url);
	            activity.startActivity(intent);
		    	return;
		    }

		    // The "islogin" marker is searched case-insensitively. Urls without it open directly,
		    // with no login check.
		    int pindex = tempUrl.toLowerCase().indexOf("islogin");
		    if (pindex != -1) {
		        // The page opens only when the checker returns true. loginChecker is static but
		        // set through an instance method, so setLoginChecker must have run before such a
		        // url arrives.
		        if (loginChecker.checkLogin(1, tempUrl)) {
		            Intent intent = new Intent(activity, YingtanWlwzActivity.class);
		            // A url with a "#IsLogin" fragment is passed unchanged. Otherwise the session
		            // id is appended: a url ending in "?IsLogin=1" gets "&Token=" plus the session
		            // id, so the url is expected to already carry a query string.
		            if(tempUrl.contains("#IsLogin") 
	                    && tempUrl.indexOf("#IsLogin") != -1){
	                intent.putExtra("INTENT_LINK_URL", tempUrl);
		            }else{
			            tempUrl += "&Token=" + UserManager.getInstance().getSessionId();
			            intent.putExtra("INTENT_LINK_URL",
					                tempUrl);
		            }
	                activity.startActivity(intent);
		        }
		    } else {
		        Intent intent = new Intent(activity, YingtanWlwzActivity.class);
		    	intent.putExtra("INTENT_LINK_URL", url);
		        activity.startActivity(intent);
		    }
        }
	}

    /**
     * Decides whether a login-marked url may be opened. openUrl passes flag 1 with the url and
     * opens the page only on true.
     */
    public interface LoginChecker {
        public boolean checkLogin(int flag, String url);
    }

    private static LoginChecker loginChecker;
    public void setLoginChecker(LoginChecker loginChecker) {
        UrlRouter.loginChecker = loginChecker;
    }
    
    /**
     * Always requests the first page, index 0, of the classify endpoint, sending flag as the media
     * type.
     */
    private static void loadClassify(final String title, final Long flag, Activity activity){
        loadColumnsAndOpen("https://cmsweb.example/api/Article/Classify", title, activity, flag,
                Long.parseLong("0"));
    }
    private static void loadColumnsAndOpen(String url,final String title,final Activity activity,final long mediaType
            ,long pgIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "8850");
        params.put("TypeId", String.valueOf(mediaType));
        params.put("Pidx", String.valueOf(pgIndex));
        params.put("Token","");
        RetrofitClient retrofitClient = RetrofitClient.getInstance(activity);
        // The call runs on the io scheduler and delivers its result on the main thread, which lets
        // onSuccess start an activity.
        retrofitClient.getCoreApi().getClassify(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<List<ClassifyInfo>>(activity,
                        new RequestCallback<List<ClassifyInfo>>() {
                            @Override
                            public void onSuccess(List<ClassifyInfo> classifyInfos) {
                                columnNames.clear();
                                columnIds.clear();
                                columnUrls.clear();
                                // A null or empty response still opens ModeNewActivity, with the
                                // lists empty because they were cleared just above.
                                if (classifyInfos != null && classifyInfos.size() > 0) {
                                    for (ClassifyInfo info : classifyInfos) {
                                        String name = info.getName();
                                        columnNames.add(name);
                                        // The id is narrowed to int, so ids beyond the int range
                                        // wrap.
                                        int id = (int) info.getId();
                                        columnIds.add(id);
                                        String columnUrl = info.getUrl();
                                        columnUrls.add(columnUrl);
                                    }
                                    classifyList.clear();
                                    classifyList.addAll(classifyInfos);
                                }
                                Intent intent = new Intent(activity, ModeNewActivity.class);
                                intent.putExtra("title", title);
                                // The long media type is narrowed to int for the "flag" extra. The
                                // shared static lists go in as the column names, ids and urls.
                                intent.putExtra("flag", (int)mediaType);
                                intent.putStringArrayListExtra("namelist", columnNames);
                                intent.putIntegerArrayListExtra("ColumnIdlist",
                                        columnIds);
                                intent.putStringArrayListExtra("mUrls",
                                        columnUrls);
                                activity.startActivity(intent);
                            }

                            @Override
                            protected void onFailure(Throwable error, boolean isNetWorkError)
                                    throws Exception {

                            }
                        }
                ));
    }
}
