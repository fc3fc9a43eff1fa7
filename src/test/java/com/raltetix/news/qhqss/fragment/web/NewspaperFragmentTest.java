/*
 * Attaches the e-paper fragment to a bare FragmentActivity and drives its web view client by hand,
 * checking which finished pages receive the SetConfig script with the current session id and which
 * links are handed to the paper reader.
 */
package com.raltetix.news.qhqss.fragment.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.web.WebviewNewspaper;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The e-paper page: it is told the signed-in user, and a page of the paper opens in the paper reader. */
@RunWith(RobolectricTestRunner.class)
public class NewspaperFragmentTest {

    @Test
    public void paperIsToldTheSessionAndOpensItsPagesInTheReader() {
        UserManager.getInstance().setSessionId("token-zhang");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewspaperFragment fragment = new NewspaperFragment();
        // commitNow runs the fragment's view creation synchronously, so the first SetConfig load
        // is already recorded when the assertion below runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) fragment.getView().findViewById(R.id.webview_xyx)).getView();
        // The regex requires the session id as the second argument and a run of one or more zeros
        // as the third.
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("javascript:SetConfig\\(\".*\",\"token-zhang\",\"0+\"\\)"));
        UserManager.getInstance().setSessionId("token-li");
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://elsewhere.example/"); // another host is not told the user
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("token-zhang"));
        // A finish on the e-paper host loads SetConfig again and reads the session afresh, so the
        // newer id appears.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.epaper.example/paper/h5");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("token-li"));

        // Returning true means the web view does not navigate by itself, and the link opens the
        // reader instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.epaper.example/paper/p2.html?app=qiancheng"));
        assertEquals(WebviewNewspaper.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
