/*
 * Attaches a bare BaseFragment to a plain FragmentActivity and checks the theme colour it reads,
 * its database helper, and how its sign-in check behaves with and without a session token.
 */
package com.raltetix.news.qhqss.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** What every screen fragment rests on: the theme colour, the local database and the sign-in gate. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Test
    public void themeColourDatabaseAndSignInGate() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit writes synchronously before the fragment is added, so the stored colour is there
        // when the fragment reads it.
        host.getSharedPreferences("PrefsFile", 0).edit().putString("ThemeColor", "#123456").commit();
        // An empty session means signed out.
        UserManager.getInstance().setSessionId("");
        BaseFragment fragment = new BaseFragment();
        // commitNow attaches the fragment synchronously, so its fields can be checked right away.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "base").commitNow();
        assertEquals("#123456", fragment.themeColor);
        assertNotNull(fragment.getDatabaseHelper());

        // The check returns false and also starts LoginActivity for a result.
        assertFalse(fragment.isLoggedIn());
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // With a token the check returns true and starts nothing. The earlier login intent was
        // already taken off the queue, so the queue is empty.
        UserManager.getInstance().setSessionId("token-zhang");
        assertTrue(fragment.isLoggedIn());
        assertEquals(null, shadowOf(host).getNextStartedActivityForResult());
    }
}
