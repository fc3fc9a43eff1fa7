/*
 * Opens a long series of activities one at a time, each with an intent carrying the extras the
 * test prepares for it. Every activity gets the same three checks: it must reach the resumed stage
 * without finishing, any WebView must load a page under the expected host, and its content must
 * show something. A failure in any step, including construction or teardown, is added to a shared
 * fault list instead of stopping the run. One assertion at the end reports every fault. The group
 * key and session id are stored once before the first open, so every activity starts with both
 * set.
 */
package com.raltetix.news.qhqss.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.recruit.bean.JobBenefitsBean;
import com.raltetix.news.qhqss.recruit.bean.JobSimpleDataBean;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each activity that the first commit starts opens with the extras its callers send, resumes and shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartedActivitiesTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in each test.
     */
    private final List<String> faults = new ArrayList<>();

    /**
     * Takes alternating keys and values; an odd count makes the read of i + 1 throw. Each value
     * picks a typed putExtra overload. Strings, Integers, Longs and Booleans get their matching
     * overload, so 0L becomes a long extra. A non-empty ArrayList whose first element is
     * Parcelable becomes a parcelable list. Anything else, including lists of strings or numbers
     * and beans, is cast to Serializable, which throws for other types.
     */
    private static Intent with(Object... keysAndValues) {
        Intent intent = new Intent();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object v = keysAndValues[i + 1];
            // Only the first element is tested, so an empty list always takes the Serializable
            // path.
            if (v instanceof ArrayList && !((ArrayList<?>) v).isEmpty() && ((ArrayList<?>) v).get(0) instanceof Parcelable) {
                intent.putParcelableArrayListExtra(key, (ArrayList<Parcelable>) v);
            } else if (v instanceof String) intent.putExtra(key, (String) v);
            else if (v instanceof Integer) intent.putExtra(key, (int) (Integer) v);
            else if (v instanceof Long) intent.putExtra(key, (long) (Long) v);
            else if (v instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) v);
            else intent.putExtra(key, (Serializable) v);
        }
        return intent;
    }

    private void open(String name, Intent intent) {
        try {
            // Names are relative to com.raltetix.news.qhqss; a class that is not an Activity makes
            // asSubclass throw, which is recorded as a fault.
            Class<? extends Activity> type = Class.forName("com.raltetix.news.qhqss." + name).asSubclass(Activity.class);
            // setClass makes the intent explicit for the loaded type; setup takes the activity
            // through create, start and resume and makes it visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
            // Runs two one-second frames so delayed posts and animations finish before the checks
            // read the screen.
            ScreenTexts.settle(controller.get().getWindow().getDecorView());
            Activity activity = controller.get();
            View content = activity.findViewById(android.R.id.content);
            // The checks run in order and only the first one that fails is recorded for a screen.
            if (ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity) != Stage.RESUMED || activity.isFinishing()) {
                faults.add(name + " not resumed");
            } else if (webView(content) != null && !String.valueOf(shadowOf(webView(content)).getLastLoadedUrl()).startsWith("http://page.example/")) {
                faults.add(name + " loads " + shadowOf(webView(content)).getLastLoadedUrl() + ", not the page it was handed");
            } else if (ScreenTexts.of(content).isEmpty() && !(content.getWidth() > 0 && ((ViewGroup) content).getChildCount() > 0)) {
                faults.add(name + " shows nothing");
            }
            // Each activity is torn down before the next opens; an exception here is caught below
            // like any other.
            controller.pause().stop().destroy();
        } catch (Throwable e) {
            faults.add(name + ": " + e);
        }
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        // The ViewGroup test sits in the loop condition, so a plain view ends the loop at once and
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void everyStartedActivityOpensWithItsCallersExtras() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        // The same string list serves as every list extra, and its first entry serves as a single
        // image url.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://img.example/a.jpg", "http://img.example/b.jpg"));
        // Passed through the Serializable path of with, so opening the screen needs Article to be
        // Serializable.
        Article article = new Article();
        article.setId(9902);
        article.setTitle("活动页测试稿");
        article.setUrl("http://page.example/article/9902");
        // Goes as a parcelable list only if the bean is Parcelable; otherwise with sends it as a
        // Serializable extra.
        ArrayList<JobSimpleDataBean> datas = new ArrayList<>();
        datas.add(new JobSimpleDataBean());
        datas.get(0).setName("本科");
        JobBenefitsBean.DataBean benefit = new JobBenefitsBean.DataBean();
        benefit.setJobLightsPotName("五险一金");
        ArrayList<JobBenefitsBean.DataBean> benefits = new ArrayList<>(Arrays.asList(benefit));
        // Shares its prefix with the article url, so both pass the page-url check.
        String url = "http://page.example/p";

        // These activities are opened with empty intents, under the activity package.
        for (String plain : new String[]{"login.LoginActivity", "mine.CaptureActivity", "mine.MineCollectActivity", "mine.MyHuoActivity",
                "mine.MyOrderListActivity", "mine.MySubmitActivity", "mine.MyVolunteerActivity", "mine.RebellionHistoryActivity",
                "mine.SettingActivity", "mine.ShangChenbiActivity", "mine.SwitchWeatherCityActivity", "mine.TalkaboutActivity",
                "mine.YiWuInteractiveActivity", "news.Repairnew", "register.SettingLinkPhone", "subscribe.MySubscribeActivity",
                "volunteer.SeekHelpActivity", "mine.InteractiveActivity", "other.YingtanServiceActivity"}) {
            open("activity." + plain, new Intent());
        }
        // These names already include their subpackage, so no "activity." prefix is added.
        for (String plain : new String[]{"creation.activity.DoubleCreationActivity", "recruit.activity.mine.AffixResumeActivity",
                "recruit.activity.mine.DeliveryRecordActivity", "recruit.activity.mine.MineCompanyActivity", "recruit.activity.mine.MineInfoActivity",
                "recruit.activity.mine.MineJobManagerActivity", "recruit.activity.mine.OnlineResumeActivity"}) {
            open(plain, new Intent());
        }
        // Each of these order screens gets only the one OrderID extra.
        for (String order : new String[]{"FailReturnMoney", "HasTuiMoneyAct", "ItemCommentDetail", "NotUseActivityDetail", "RefundActivity", "SuccessPinLun"}) {
            open("activity.shop." + order, with("OrderID", "OD9902"));
        }
        open("activity.thirdsdk.FinalPayActivity", with("OrderID", "OD9902"));
        open("activity.thirdsdk.ZhiFuBaoPayActivity", with("OrderID", "OD9902"));
        // PayWay is a list of strings, so it is sent as a Serializable extra.
        open("activity.shop.NeedFuKuan", with("OrderID", "OD9902", "PayWay", new ArrayList<>(Arrays.asList("1", "2"))));
        open("activity.shop.OrderClosedDetailActivity", with("OrderID", "OD9902", "PayWay", new ArrayList<>(Arrays.asList("1"))));
        open("activity.shop.OutCommentActivity", with("spname", "测试商品", "SalesIdx", 7, "Comment_OrderID", "OD9902"));
        open("activity.shop.ReOrderActivity", with("promotions_Idx", "12"));
        // Idxs holds Integers and goes as a Serializable list, while names, Urls and imgs reuse
        // the string list.
        open("activity.shop.SeachItemActivity", with("names", images, "Idxs", new ArrayList<>(Arrays.asList(1, 2)), "Urls", images, "imgs", images));
        open("activity.shop.SuareAct", with("Idx", 3, "name", "专题", "edittext", "", "Seachname", "", "position", 1, "names", images,
                "Idxs", new ArrayList<>(Arrays.asList(1, 2)), "Urls", images, "imgs", images));
        open("activity.shop.TimeQiangActivity", with("qTitle", "限时抢", "Idx", 3));
        open("activity.shop.XianCityActivity", with("qTitle", "专题A", "Idx", 3));
        // The coordinates are passed as strings, not as numbers.
        open("activity.shop.MyMapActivity", with("INTENT_LONGITUDE", "129.5", "INTENT_LATITUDE", "42.9", "INTENT_SHOP_NAME", "小店", "INTENT_SHOP_ADDRESS", "延吉"));
        open("activity.shop.DianPuUrlActivity", with("GoodsID", "G7", "Image", images.get(0), "Title", "测试商品", "INTENT_LINK_URL", url));
        open("activity.shop.SignUpDetailWebActivity", with("ActivityName", "报名", "Url", url, "Id", 5, "Imageurl", images.get(0), "INTENT_LINK_URL", url));
        open("activity.active.TouPiaoActivity", with("Id", 5, "ActivityName", "投票", "Imageurl", images.get(0), "address", "延吉", "Url", url, "INTENT_LINK_URL", url));
        open("activity.active.WebActivity", with("Url", url, "Id", 5, "ActivityName", "活动", "Imageurl", images.get(0), "address", "延吉"));
        // EXTRA_ALBUM_INDEX is an int here, while the two YingtanZWHActivity opens below pass it
        // as the string "10".
        open("activity.other.AlbumActivity", with("EXTRA_ALBUM_INDEX", 1, "SHOW_ALBUM_BOTTOM", true, "EXTRA_ALBUM_DATA", images));
        open("activity.interaction.PreviewImageActivity", with("EXTRA_ALBUM_INDEX", 0, "EXTRA_ALBUM_DATA", images));
        open("activity.other.Video", with("video_url", "http://v.example/a.mp4"));
        open("activity.mine.AppInvitationActivity", with("DESCRIPTION", "邀请好友", "VITECODE", "C1", "FINEURL", url, "ACTIVITYNAME", "邀请"));
        open("activity.mine.ExpertlectureDetailChangeActivity", with("specialistExplainID", 4, "gotodetail", true));
        open("activity.mine.MineTaskToActivity", with("type", 4));
        open("activity.mine.MyAskQuestionActivity", with("title", "我的提问"));
        open("activity.interaction.MyInteractionActivity", with("title", "我的互动", "msgReadStatus", 1));
        open("activity.mine.MyMsgNotificationActivity", with("msgReadStatus", 1));
        open("activity.mine.MyReportActivity", with("title", "我的爆料", "msgReadStatus", 1));
        open("activity.usersetting.UserSettingActivity", with("REALNAME", "测试用户", "IMAGEURL", images.get(0), "type", 4));
        open("activity.register.RegisterH5Activity", with("INTENT_REGISTER_FLAG", 2));
        open("activity.news.ModeNewActivity", with("title", "分类", "flag", 7, "namelist", new ArrayList<>(Arrays.asList("栏目一", "网页")),
                "ColumnIdlist", new ArrayList<>(Arrays.asList(11, 12)), "mUrls", new ArrayList<>(Arrays.asList("", url)), "SERVICEID", 5));
        open("activity.news.SearchNewsActivity", with("NEWS_TYPE", 1));
        open("activity.news.YingtanWlwzActivity", with("INTENT_LINK_URL", url));
        open("activity.other.ExpertlectureActivity", with(AppConstants.EXTRA_SHOW_TITLE_BAR, true, "title", "专家讲堂"));
        open("activity.other.LeaderDetailWebActivity", with("INTENT_LINK_URL", url));
        open("activity.other.LifeServiceListActivity", with("CLASSFYID", 3, "INTENT_LINK_URL", url));
        open("activity.other.SortListNeActivity", with("name", "美食", "CityID", 1, "ClassifyId", 2));
        open("activity.other.WebViewContentActivity", with("url", url));
        open("activity.other.YanBianZSTActivity", with("source", "zst"));
        open("activity.other.YingtanZSTActivity", with("source", "zst"));
        open("activity.other.YinTanZhengqiActivity", with(AppConstants.EXTRA_HAS_TITLE, true, "themeColor", "#e76414", "isShowTitle", true, AppConstants.EXTRA_TITLE, "政企"));
        open("activity.other.YingtanLifeActivity", with(AppConstants.EXTRA_SHOW_BACK, true, AppConstants.EXTRA_SHOW_TITLE_BAR, true));
        open("activity.other.YingtanMyFollowActivity", with("titlename", "我的关注"));
        // Opened twice; this intent has only the ids and index.
        open("activity.other.YingtanZWHActivity", with("SERVICEID", 201, "CURRENTID", 202, "EXTRA_ALBUM_INDEX", "10"));
        // The second open adds a title, a link and a follow flag.
        open("activity.other.YingtanZWHActivity", with("title", "政务号", "INTENT_LINK_URL", url, "SERVICEID", 201, "EXTRA_ALBUM_INDEX", "10", "ISFOLLOW", true));
        open("activity.other.YuQingDetailActivity", with("YUQING_DETIAL", url, "INTENT_LINK_URL", url));
        open("activity.volunteer.SeekHelpDetailActivity", with("idx", 3));
        open("activity.volunteer.VolunteerDetailsActivity", with("VolunteerId", 3, "mLinkUrl", url));
        open("activity.web.AllTravelActivity", with("url", url, "flag", 1, "isshowfullscreen", true));
        open("activity.web.DefaultWeb", with("CLASSFYID", 3, "INTENT_LINK_URL", url, "title", "服务"));
        open("activity.web.WebServiceActivity", with("INTENT_LINK_URL", url, "INTENT_LINK_TITLE", "办事"));
        // 0L picks the long overload, and the article is the only Serializable bean sent.
        open("activity.web.WebNewsHasCommentActivity", with("INTENT_COLUMN_NAME", "", "INTENT_COLUMN_ID", 0L, "NEWS_DATA_LIST", article));
        open("activity.web.WebviewNewspaper", with("url", url));
        open("activity.web.WlwzWebActivity", with("WLWZ_URL", url, "url", url));
        open("activity.web.ListCommentActivity", with("Id", 3, "TypeValue_key", "3"));
        open("recruit.activity.HomePageActivity", with(AppConstants.EXTRA_SHOW_BACK, true, AppConstants.EXTRA_SHOW_TITLE_BAR, true, AppConstants.EXTRA_TITLE, "招聘"));
        open("recruit.activity.enterprise.TypeListActivity", with("typeName", "学历要求", "type", 1003, "datas", datas));
        open("recruit.activity.enterprise.JobBenefitsActivity", with("bean", benefits, "allBean", benefits));
        // The message lists every fault collected across all opens.
        assertEquals(faults.toString(), 0, faults.size());
    }
}
