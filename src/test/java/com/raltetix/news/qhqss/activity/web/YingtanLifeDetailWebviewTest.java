package com.raltetix.news.qhqss.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.other.AlbumActivity;
import com.raltetix.news.qhqss.activity.shop.MyMapActivity;
import com.raltetix.news.qhqss.bean.mine.YingtanLifeResult;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A local-life notice: loaded from the stand-in by id, its comment and call links, a missing notice. */
@RunWith(RobolectricTestRunner.class)
public class YingtanLifeDetailWebviewTest {

    private static YingtanLifeDetailWebview open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingtanLifeDetailWebview.class)
                .putExtra("id", id).putExtra("url", "http://life.example/ad/" + id);
        return Robolectric.buildActivity(YingtanLifeDetailWebview.class, intent).setup().get();
    }

    private static Object model(YingtanLifeDetailWebview page) {
        try {
            java.lang.reflect.Field field = YingtanLifeDetailWebview.class.getDeclaredField("model");
            field.setAccessible(true);
            return field.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void noticeLoadsAndItsCommentAndCallLinksWork() {
        TestApplication.backend().store().getAsJsonArray("classifiedAds").add(JsonParser.parseString("{\"Idx\": 92401, \"Title\": \"测试：家电维修\","
                + " \"Detail\": \"上门\", \"Image\": \"\", \"Phone\": \"13800092401\", \"Url\": \"\", \"IsComment\": \"0\", \"IsPut\": 0}"));
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");

        YingtanLifeDetailWebview page = open(92401);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://life.example/ad/92401?Token=token-zhang", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        ScreenTexts.idleUntil(() -> model(page) != null);
        assertEquals(92401, ((YingtanLifeResult.Model) model(page)).getIdx());
        WebViewClient client = web.getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.examplenews.example/"));
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(ListCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(92401, comments.getIntExtra("Id", 0));
        assertEquals("3", comments.getStringExtra("TypeValue_key"));

        // calling needs the permission: refused -> a hint; granted -> the dialer
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:13800092401"));
        page.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(page.getString(R.string.permission_call_unusable), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:13800092401"));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800092401", call.getDataString());
    }

    @Test
    public void offShelfNoticeRefusesCommentsAndCallsAndAMissingOneShowsNothing() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        YingtanLifeResult.Model model = new YingtanLifeResult.Model();
        model.setIdx(92402);
        model.setIsComment("1");
        model.setIsPut(1);
        model.setUrl("http://life.example/ad/92402?a=1");
        YingtanLifeDetailWebview page = Robolectric.buildActivity(YingtanLifeDetailWebview.class,
                new Intent(RuntimeEnvironment.getApplication(), YingtanLifeDetailWebview.class).putExtra("MODEL", model)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = web.getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://www.examplenews.example/");
        assertEquals(page.getString(R.string.cannot_comment), ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(web, "tel:13800092402");
        assertEquals(page.getString(R.string.be_off_shelf_cannot_call), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        YingtanLifeDetailWebview missing = open(92499);
        ScreenTexts.idleUntil(() -> missing.findViewById(R.id.no_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((WebView) missing.findViewById(R.id.webview)).getView().getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.share).getVisibility());
    }

    /** Other links of the page go to WebLinkHandler: pictures to the album, sign-in, the map. */
    @Test
    public void pageLinksOpenAlbumLoginAndMap() {
        YingtanLifeResult.Model model = new YingtanLifeResult.Model();
        model.setUrl("http://life.example/ad/92403");
        UserManager.getInstance().setSessionId("token-zhang");
        YingtanLifeDetailWebview page = Robolectric.buildActivity(YingtanLifeDetailWebview.class,
                new Intent(RuntimeEnvironment.getApplication(), YingtanLifeDetailWebview.class).putExtra("MODEL", model)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = web.getWebViewClient();

        client.shouldOverrideUrlLoading(web, "examplenews://loadimages/http://img/1.png,http://img/2.png");
        client.shouldOverrideUrlLoading(web, "examplenews://ShowImage/1");
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("EXTRA_ALBUM_INDEX", 0));
        assertEquals("[http://img/1.png, http://img/2.png]", album.getStringArrayListExtra("EXTRA_ALBUM_DATA").toString());

        client.shouldOverrideUrlLoading(web, "examplenews://needlogin");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserManager.getInstance().getSessionId());

        client.shouldOverrideUrlLoading(web, "examplenews://www.examplenews.example/map?GPS_X=116.5&GPS_Y=39.9");
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(116.5, map.getDoubleExtra("INTENT_LONGITUDE", 0), 0);
        assertEquals(39.9, map.getDoubleExtra("INTENT_LATITUDE", 0), 0);
    }
}
