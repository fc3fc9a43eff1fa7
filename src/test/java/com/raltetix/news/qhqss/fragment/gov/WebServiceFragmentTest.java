/*
 * Hosts WebServiceFragment in BaseFragmentActivity through the static AppConstants.pendingFragment
 * and inspects its platform web view with Robolectric's ShadowWebView. The test calls the
 * fragment's WebViewClient directly instead of loading real pages. A finished vote page starts
 * LoginActivity when nobody is signed in and starts nothing once a session is set. A detail link
 * given to shouldOverrideUrlLoading opens DefaultWeb.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The assistant web page: its start page, its vote page that needs a sign-in, and detail pages in their own screen. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceFragmentTest {

    @Test
    public void loadsTheAssistantAndHandsTheSessionToItsVotePage() {
        // Set before the activity is built; the test relies on BaseFragmentActivity showing
        // whichever fragment is pending in this static field.
        AppConstants.pendingFragment = new WebServiceFragment();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_service)).getView(); // the system view inside
        ShadowWebView shadow = shadowOf(web);
        // The start page is checked as the last URL loaded, so any later load during setup would
        // fail this.
        assertEquals("http://assistant.example:82/biradarserver/m/index.html", shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();

        client.onPageFinished(web, "http://vote/list"); // nobody signed in
        // getNextStartedActivity also clears this intent, so the null check below sees only what
        // the second call starts.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().setSessionId("token-zhang");
        client.onPageFinished(web, "http://vote/list");
        assertNull(shadowOf(activity).getNextStartedActivity()); // signed in: the page gets the session, no login

        // The client is called as the web view would call it; a detail.php URL under the assistant
        // host must leave this screen for DefaultWeb.
        client.shouldOverrideUrlLoading(web, "http://assistant.example:82/biradarserver/hunanwap/detail.php?id=1");
        assertEquals(DefaultWeb.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
