/*
 * Opens ModeNewActivity with a single column that carries a url, then feeds links straight into
 * the WebViewClient of the system web view beneath the X5 one. Each routed link must return true
 * and queue one activity start with the expected extras. A plain link on the same host must return
 * false and start nothing. Finished pages load either the SetConfig script or a media-stop script,
 * depending on their host.
 */
package com.raltetix.news.qhqss.fragment.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.web.WlwzWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** A column that is a web page (a ModeNewActivity tab with a url): it loads the page and routes the page's own links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void webColumnLoadsItsPageAndRoutesTheAppLinksOfThePage() {
        // The name, column id and url lists run in parallel, so index 0 of each list describes the
        // one web column.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeNewActivity.class).putExtra("title", "网页栏目")
                .putStringArrayListExtra("namelist", new ArrayList<>(Arrays.asList("网页")))
                .putIntegerArrayListExtra("ColumnIdlist", new ArrayList<>(Arrays.asList(9501)))
                .putStringArrayListExtra("mUrls", new ArrayList<>(Arrays.asList("http://h5.example/column")));
        // Stopping before resume leaves the column url as the last load, and the SetConfig script
        // appears only after resume below.
        ActivityController<ModeNewActivity> controller = Robolectric.buildActivity(ModeNewActivity.class, intent).create().start();
        ModeNewActivity activity = controller.get();
        // the X5 web view (com.tencent.smtt) runs on the system web view inside it; links reach the fragment through it
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_service)).getView();
        assertEquals("http://h5.example/column", shadowOf(web).getLastLoadedUrl());
        controller.resume();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:SetConfig(")); // the page is told the user
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowActivity shadow = shadowOf(activity);

        // A fullscreen flag in the query sends the whole url to WlwzWebActivity under WLWZ_URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://h5.example/map?isfullscreen=true"));
        Intent full = shadow.getNextStartedActivity();
        assertEquals(WlwzWebActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://h5.example/map?isfullscreen=true", full.getStringExtra("WLWZ_URL"));

        assertTrue(client.shouldOverrideUrlLoading(web, "http://paper.example/h5?app=qiancheng"));
        assertEquals("http://paper.example/h5?app=qiancheng", shadow.getNextStartedActivity().getStringExtra("url"));

        // The scheme and the mediaPlayer segment are cut off, which leaves the video address as
        // video_url.
        assertTrue(client.shouldOverrideUrlLoading(web, "aheading://mediaPlayer/http://v.example/a.mp4"));
        assertEquals("http://v.example/a.mp4", shadow.getNextStartedActivity().getStringExtra("video_url"));

        // loadimages keeps the comma-split list, and ShowImage/1 then opens the album at index 1
        // over those two addresses.
        assertTrue(client.shouldOverrideUrlLoading(web, "aheading://loadimages/http://i.example/1.jpg,http://i.example/2.jpg"));
        assertTrue(client.shouldOverrideUrlLoading(web, "aheading://ShowImage/1"));
        Intent album = shadow.getNextStartedActivity();
        assertEquals(1, album.getIntExtra("EXTRA_ALBUM_INDEX", -1));
        assertEquals(Arrays.asList("http://i.example/1.jpg", "http://i.example/2.jpg"), album.getStringArrayListExtra("EXTRA_ALBUM_DATA"));

        // An empty session id counts as signed out, so the vote link asks for a login.
        UserManager.getInstance().setSessionId("");
        assertTrue(client.shouldOverrideUrlLoading(web, "http://vote/"));
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        // The support library puts the fragment's index in the upper bits of a fragment's request
        // code, so only the low 16 bits are compared.
        assertEquals(101, login.requestCode & 0xffff); // the fragment's own code
        // The login start also shows up in the plain started-activity queue.
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        assertFalse(client.shouldOverrideUrlLoading(web, "http://h5.example/next")); // a page's own navigation stays in the page
        assertEquals(null, shadow.getNextStartedActivity());

        client.onPageFinished(web, "http://elsewhere.example/"); // a page of another host is not told the user
        // A page on another host gets only the media-stop script.
        assertEquals("javascript:stopAllMediaplay()", shadowOf(web).getLastLoadedUrl());
        // Back on the column's own host, the session script is loaded again.
        client.onPageFinished(web, "http://h5.example/next");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:SetConfig("));
    }
}
