/*
 * Drives the life-service screens under Robolectric against the JSON store that TestApplication's
 * backend holds. setUp seeds a newspaper group, a session, nine classifies and four notices; the
 * helpers add rows, wait for texts and follow the activity a tap started. Each test reaches its
 * screen through the 服务 tab or the first classify. It then checks what the lists show, which
 * intents taps start, and how the detail page's WebViewClient treats comment, call, album, login
 * and map links. The last test checks 我的发布 for user 1.
 */
package com.raltetix.news.qhqss.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.MySubmitActivity;
import com.raltetix.news.qhqss.activity.shop.MyMapActivity;
import com.raltetix.news.qhqss.activity.web.ListCommentActivity;
import com.raltetix.news.qhqss.activity.web.YingtanLifeDetailWebview;
import com.raltetix.news.qhqss.requestnet.BackendHost;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** 服务 → 生活百事通: classifies, "guess you like", a classify's notices, their detail page; 我的 → 我的发布. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class YingtanLifeActivityTest {

    /**
     * Parses the JSON and appends it to the named table. The table must already exist in the
     * store, because getAsJsonArray returns null for a missing member and the add would then
     * throw.
     */
    public static void add(String table, String json) {
        TestApplication.backend().store().getAsJsonArray(table).add(JsonParser.parseString(json));
    }

    static void ad(int idx, String title, int classify, int checked, int put, String reads, int user, String date) {
        add("classifiedAds", "{Idx: " + idx + ", Title: '" + title + "', ClassifyId: " + classify + ", IsChecked: " + checked + ", IsPut: " + put
                + ", IsCheckedText: '" + (checked == 1 ? "已审核" : "待审核") + "', IsPutText: '" + (put == 0 ? "上架" : "下架") + "', ReadCount: '" + reads
                + "', Phone: '1380009" + idx + "', Url: 'http://life.example/ad/" + idx + "', IsComment: '" + put + "', UserId: " + user
                + ", ClassifyName: '家政', Image: '', PostDate: '" + date + "'}");
    }

    @Before
    public void setUp() {
        // The group and the session are stored before any screen is built; this token is the one
        // the detail URL is expected to carry as Token=token-zhang.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        // The classifies get ids 9821 to 9829, so 测类1 is 9821, the classify the notices below
        // belong to.
        for (int i = 1; i <= 9; i++) add("lifeClassifies", "{Idx: " + (9820 + i) + ", Name: '测类" + i + "', Image: '', Url: ''}");
        // One notice per filter: 9831 reviewed, on shelf, 30 reads; 9832 off shelf, 0 reads; 9833
        // unreviewed; 9834 in classify 9822. 9833 and 9834 belong to user 1, the other two to user
        // 2.
        ad(9831, "测试：开锁", 9821, 1, 0, "30", 2, "2026-12-13 09:00:00");
        ad(9832, "测试：搬家", 9821, 1, 1, "0", 2, "2026-12-13 08:00:00");
        ad(9833, "测试：待审", 9821, 0, 0, "99", 1, "2026-12-13 07:00:00");
        ad(9834, "测试：别类", 9822, 1, 0, "50", 1, "2026-12-13 06:00:00");
    }

    /** The page the last tap of the activity started, as the user gets it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits until a start is queued, then takes it off the queue, so each call uses up one
        // started intent and a second call needs another tap.
        ScreenTexts.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target is created, started and resumed from that same intent, so its extras reach
        // onCreate.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static View shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Returns the decor view only after the text has rendered, so callers can pass it straight
        // to tap or ScreenTexts.of.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains(text));
        return root;
    }

    /** 服务 tab → a link of a service group, and the page it opens. */
    public static <T extends Activity> T fromServiceTab(String name, String url, Class<T> type) {
        add("serviceTypes", "{Id: 9801, SerTypeName: '测试生活组', TypeValue: 7, Pid: 0}");
        add("serviceLinks", "{Id: 9811, Detail: '" + name + "', Url: '" + url + "', Pid: 9801, TypeValue: 7}");
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        // Clicking the tab, idling the main looper for a second and calling computeScroll settle
        // the view pager on the service page before its texts are searched.
        main.findViewById(R.id.main_tabf).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.viewpager).computeScroll();
        ScreenTexts.tap(shows(main, name), name);
        return next(main, type);
    }

    public static YingtanLifeActivity life() {
        return fromServiceTab("测试百事通", "aheading://lifepepsi/index", YingtanLifeActivity.class);
    }

    private static LifeServiceListActivity firstClassify() {
        YingtanLifeActivity life = life();
        ScreenTexts.tap(shows(life, "测类1"), "测类1");
        return next(life, LifeServiceListActivity.class);
    }

    private static View row(ViewGroup list, String text) {
        // Returns the first direct child whose subtree holds the text, or fails with the text as
        // the message. Only rows that are currently laid out can match.
        for (int i = 0; i < list.getChildCount(); i++) if (ScreenTexts.find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError(text);
    }

    /** Waits until the page has its notice from the stand-in. */
    public static void loaded(YingtanLifeDetailWebview page) throws ReflectiveOperationException {
        // The private model field is read by reflection; a non-null value means the notice has
        // been fetched, which the comment and call checks depend on.
        java.lang.reflect.Field field = YingtanLifeDetailWebview.class.getDeclaredField("model");
        field.setAccessible(true);
        ScreenTexts.idleUntil(() -> {
            try {
                return field.get(page) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void classifiesAndLikedNoticesLeadToTheNoticesTheirCallsAndDetail() throws Exception {
        YingtanLifeActivity life = life();
        shows(life, "测类6"); // the classifies and the list come apart
        List<String> texts = ScreenTexts.of(shows(life, "测试：别类"));
        assertTrue(texts.contains("测类6") && !texts.contains("测类7")); // eight classifies a page, two of the data file first
        // The classifies' pager must have exactly two pages.
        assertEquals(2, ((ViewPager) life.findViewById(R.id.vp_pages)).getAdapter().getCount());
        assertTrue(texts.indexOf("测试：别类") < texts.indexOf("测试：开锁")); // most read first, only the reviewed ones on the shelf
        assertFalse(texts.contains("测试：搬家") || texts.contains("测试：待审"));

        ScreenTexts.tap(life.getWindow().getDecorView(), "测类1");
        LifeServiceListActivity list = next(life, LifeServiceListActivity.class);
        assertEquals(9821, list.getIntent().getIntExtra("CLASSFYID", 0));
        // The classify list shows reviewed notices of 9821 whether on shelf or off, and leaves out
        // the unreviewed one and the one from the other classify. The off-shelf notice, whose
        // ReadCount is 0, shows no 0人浏览.
        texts = ScreenTexts.of(shows(list, "测试：搬家"));
        assertTrue(texts.containsAll(List.of("测试：开锁", "30人浏览")));
        assertFalse(texts.contains("测试：待审") || texts.contains("测试：别类") || texts.contains("0人浏览"));
        ViewGroup rows = list.findViewById(R.id.lv);
        row(rows, "测试：开锁").findViewById(R.id.item_call).performClick();
        // The row's call button dials tel: plus the notice's phone, here 13800099831.
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800099831", dial.getDataString());
        row(rows, "测试：搬家").findViewById(R.id.item_call).performClick();
        // An off-shelf notice shows a toast instead of dialing, and no activity is queued.
        assertEquals(list.getString(R.string.be_off_shelf_cannot_call), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        ScreenTexts.tap(rows, "测试：开锁");
        YingtanLifeDetailWebview page = next(list, YingtanLifeDetailWebview.class);
        WebView web = page.findViewById(R.id.webview);
        // The detail page loads the notice URL with the session token appended as a Token
        // parameter.
        assertEquals("http://life.example/ad/9831?Token=token-zhang", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        loaded(page);
        WebViewClient client = web.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.examplenews.example/"));
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(ListCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(9831, comments.getIntExtra("Id", 0));
        assertEquals("3", comments.getStringExtra("TypeValue_key"));

        // calling from the page needs the permission: refused -> a hint; granted -> the call
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:13800099831"));
        // The denial is delivered by hand with request code 0 and must produce the
        // permission_call_unusable toast.
        page.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(page.getString(R.string.permission_call_unusable), ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the same tel: link places a direct ACTION_CALL instead
        // of opening the dialer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:13800099831"));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800099831", call.getDataString());

        // the notice's own pages are told the user, quoted as script; a page of another host is told nothing
        android.webkit.WebView system = (android.webkit.WebView) web.getView();
        // A user name containing a double quote tests the escaping in the injected SetConfig call.
        UserManager.getInstance().setLoginInfo("张\"三", "", 1, "token-zhang", "");
        // A finished page on another host must leave the last loaded URL unchanged, so no script
        // was run there.
        client.onPageFinished(web, "http://elsewhere.example/");
        assertEquals("http://life.example/ad/9831?Token=token-zhang", shadowOf(system).getLastLoadedUrl());
        client.onPageFinished(web, "http://life.example/ad/9831?Token=token-zhang");
        assertTrue(shadowOf(system).getLastLoadedUrl().startsWith("javascript:SetConfig(\"张\\\"三\",\"token-zhang\",\""));
    }

    @Test
    public void aNoticeWhoseDetailDidNotLoadStillTakesItsTaps() {
        LifeServiceListActivity list = firstClassify();
        shows(list, "测试：开锁");
        // The backend host property is saved and restored in finally, so a failing assertion
        // cannot leave later tests pointed at the unreachable port.
        String backend = System.getProperty(BackendHost.PROPERTY);
        try {
            System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:1"); // the detail request fails
            ScreenTexts.tap(list.findViewById(R.id.lv), "测试：开锁");
            YingtanLifeDetailWebview page = next(list, YingtanLifeDetailWebview.class);
            // Share, comment and call must all be handled on a page whose notice never arrived:
            // the comment link gives the cannot_comment toast and the tel: link starts nothing.
            page.findViewById(R.id.share).performClick();
            WebView web = page.findViewById(R.id.webview);
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.examplenews.example/"));
            assertEquals(page.getString(R.string.cannot_comment), ShadowToast.getTextOfLatestToast());
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "tel:13800099831"));
            assertNull(shadowOf(page).getNextStartedActivity());
        } finally {
            System.setProperty(BackendHost.PROPERTY, backend);
        }
    }

    @Test
    public void offShelfNoticeRefusesCommentsAndCallsAndAWithdrawnOneShowsNothing() throws Exception {
        LifeServiceListActivity list = firstClassify();
        ScreenTexts.tap(shows(list, "测试：搬家"), "测试：搬家");
        YingtanLifeDetailWebview page = next(list, YingtanLifeDetailWebview.class);
        WebView web = page.findViewById(R.id.webview);
        loaded(page);
        // For off-shelf notice 9832, both the comment link and the tel: link are refused with
        // toasts and nothing is started.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.examplenews.example/");
        assertEquals(page.getString(R.string.cannot_comment), ShadowToast.getTextOfLatestToast());
        web.getWebViewClient().shouldOverrideUrlLoading(web, "tel:13800099832");
        assertEquals(page.getString(R.string.be_off_shelf_cannot_call), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Looks up the 9831 row by Idx so that exact element can be removed from the array.
        JsonElement gone = null;
        for (JsonElement a : TestApplication.backend().store().getAsJsonArray("classifiedAds")) {
            if (a.getAsJsonObject().get("Idx").getAsInt() == 9831) gone = a;
        }
        TestApplication.backend().store().getAsJsonArray("classifiedAds").remove(gone); // withdrawn while the list shows it
        ScreenTexts.tap(list.findViewById(R.id.lv), "测试：开锁");
        YingtanLifeDetailWebview missing = next(list, YingtanLifeDetailWebview.class);
        // The missing notice shows no_content and hides the web view and the share button.
        ScreenTexts.idleUntil(() -> missing.findViewById(R.id.no_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((WebView) missing.findViewById(R.id.webview)).getView().getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.share).getVisibility());
    }

    /** Other links of a notice's page go to WebLinkHandler: pictures to the album, sign-in, the map. */
    @Test
    public void noticePageLinksOpenAlbumLoginAndMap() {
        YingtanLifeActivity life = life();
        ScreenTexts.tap(shows(life, "测试：别类"), "测试：别类");
        YingtanLifeDetailWebview page = next(life, YingtanLifeDetailWebview.class);
        assertEquals(9834, page.getIntent().getIntExtra("id", 0));
        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = web.getWebViewClient();

        // loadimages hands over the comma-separated picture list first; ShowImage/1 then opens the
        // album at index 1 of that list.
        client.shouldOverrideUrlLoading(web, "examplenews://loadimages/http://img/1.png,http://img/2.png");
        client.shouldOverrideUrlLoading(web, "examplenews://ShowImage/1");
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("EXTRA_ALBUM_INDEX", 0));
        assertEquals("[http://img/1.png, http://img/2.png]", album.getStringArrayListExtra("EXTRA_ALBUM_DATA").toString());

        // needlogin clears the session before it starts the login screen, which the empty session
        // id shows.
        client.shouldOverrideUrlLoading(web, "examplenews://needlogin");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserManager.getInstance().getSessionId());

        // The map link's GPS_X becomes the longitude extra and GPS_Y the latitude.
        client.shouldOverrideUrlLoading(web, "examplenews://www.examplenews.example/map?GPS_X=116.5&GPS_Y=39.9");
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(116.5, map.getDoubleExtra("INTENT_LONGITUDE", 0), 0);
        assertEquals(39.9, map.getDoubleExtra("INTENT_LATITUDE", 0), 0);
    }

    @Test
    public void myPublishListsMyNoticesWithTheirReviewAndShelfState() {
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        // The 我的 tab is settled with the same looper idle and computeScroll as the 服务 tab.
        main.findViewById(R.id.main_tabv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.viewpager).computeScroll();
        shows(main, "张三");
        main.findViewById(R.id.tv_my_publish).performClick();
        MySubmitActivity mine = next(main, MySubmitActivity.class);
        ViewGroup rows = shows(mine, "测试：待审").findViewById(R.id.lv);
        // Each row's texts in order: a pending notice shows only its review state, while a
        // reviewed one also shows its shelf state.
        assertEquals("[测试：待审, 待审核]", ScreenTexts.of(row(rows, "测试：待审")).toString());
        assertEquals("[测试：别类, 已审核, 上架]", ScreenTexts.of(row(rows, "测试：别类")).toString());
        assertTrue(ScreenTexts.find(rows, "出租两居室") != null); // user 1's notice of the data file
        assertNull(ScreenTexts.find(rows, "测试：开锁")); // another user's
    }
}
