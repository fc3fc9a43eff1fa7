/*
 * Signs in through LoginActivity against a user added to the test backend's store. An empty form
 * is refused with a toast, a wrong password leaves the session empty and the activity open, and
 * the right one finishes it with RESULT_LOGGED_IN. After a successful sign-in UserManager holds
 * that user's token, id, name, temporary flag and phone. The user is added and any earlier login
 * cleared before the activity is built.
 */
package com.raltetix.news.qhqss.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;
import com.raltetix.news.qhqss.ScreenTexts;

/** Phone/password sign-in against the stand-in: the session lands in UserManager, the caller gets code 6. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signsInStoresTheSessionAndTellsTheCaller() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // After sign-in, the record's Token, ID, User_Name, IsTemp and Phone come back as
        // UserManager's session id, user id, user name, temporary flag and phone. Password is the
        // value the successful attempt sends.
        TestApplication.backend().store().getAsJsonArray("users").add(JsonParser.parseString("{\"ID\": 9201, \"Token\": \"token-login-test\","
                + " \"User_Name\": \"logintest\", \"Password\": \"pw-9201\", \"Phone\": \"13900009201\", \"IsTemp\": 1}"));
        // Starts with no login, so the session id is "" and the check after the failed attempt
        // means something.
        UserManager.getInstance().clearLoginInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.et_name);
        EditText password = login.findViewById(R.id.et_password);

        login.findViewById(R.id.btn_login).performClick(); // empty fields: nothing is sent
        assertEquals(login.getString(R.string.act_login_empty), ShadowToast.getTextOfLatestToast());

        name.setText("13900009201");
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The request is asynchronous, so idleUntil keeps idling the looper until the error toast
        // text appears.
        ScreenTexts.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", UserManager.getInstance().getSessionId());

        password.setText("pw-9201");
        login.findViewById(R.id.btn_login).performClick();
        // Success finishes the activity, which is what the wait looks for.
        ScreenTexts.idleUntil(login::isFinishing);
        assertEquals(LoginActivity.RESULT_LOGGED_IN, shadowOf(login).getResultCode());
        assertEquals("token-login-test", UserManager.getInstance().getSessionId());
        assertEquals(9201, UserManager.getInstance().getUserId());
        assertEquals("logintest", UserManager.getInstance().getUserName());
        assertEquals(1, UserManager.getInstance().getIsTemp());
        // Only the last four digits of the stored phone are checked.
        assertTrue(UserManager.getInstance().getTel().endsWith("9201"));
    }
}
