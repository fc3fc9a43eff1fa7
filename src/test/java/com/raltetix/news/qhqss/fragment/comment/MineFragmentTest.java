package com.raltetix.news.qhqss.fragment.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.AppInvitationActivity;
import com.raltetix.news.qhqss.activity.mine.MineCollectActivity;
import com.raltetix.news.qhqss.activity.register.RegisterH5Activity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** Tab 4 "我的": profile by token, daily sign-in, entries and guest gating, expired session, third-party sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MineFragmentTest {

    /**
     * Set by every open call, so it always refers to the fragment in the most recently built
     * activity.
     */
    private MineFragment fragment;

    /**
     * Adds a user with token token-mine-<id>, 30 points and no sign-in today. It returns the same
     * object the store holds, so a test can change it before opening, as the real-name case does,
     * or read fields written back, such as LastSignIn.
     */
    private JsonObject user(int id, int isTemp) {
        JsonObject u = JsonParser.parseString("{\"ID\": " + id + ", \"Token\": \"token-mine-" + id + "\", \"User_Name\": \"u" + id + "\","
                + " \"User_RealName\": \"测试用户" + id + "\", \"Phone\": \"\", \"Sex\": true, \"Image\": \"\", \"Integral\": 30, \"InviteCode\": \"IV" + id + "\","
                + " \"IsTemp\": " + isTemp + ", \"IsBindQQ\": 0, \"IsBindWeChat\": 0, \"IsBindWeiBo\": 0, \"ShareUrl\": \"http://share/" + id + "\","
                + " \"ShareTitle\": \"邀请\", \"ShareDescription\": \"来看\", \"Expand\": {\"IntegralCount\": 30, \"IsSignIn\": 0}}").getAsJsonObject();
        TestApplication.backend().store().getAsJsonArray("users").add(u);
        return u;
    }

    /**
     * Resets the login and sets the token before building the activity, and keeps the new fragment
     * for started and the getActivity calls.
     */
    private View open(String token) {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().clearLoginInfo();
        UserManager.getInstance().setSessionId(token);
        fragment = new MineFragment();
        AppConstants.pendingFragment = fragment;
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the class name of the next started activity, or null when there is none; the intent
     * is taken off the queue.
     */
    private String started(View root) {
        Intent next = shadowOf((Activity) fragment.getActivity()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheProfileAndSignsInForPoints() {
        // User 9301, with one unread message and a weather row for the city set below.
        JsonObject u = user(9301, 0);
        TestApplication.backend().store().getAsJsonArray("messages").add(JsonParser.parseString("{\"UserId\": 9301, \"Title\": \"m\", \"IsRead\": false}"));
        TestApplication.backend().store().getAsJsonArray("weather").add(JsonParser.parseString("{\"Id\": \"101040100\", \"Type\": \"多云\", \"TempHigh\": \"7\", \"TempLow\": \"-3\"}"));
        UserManager.getWeatherSettings().setWeatherCity("重庆");
        View root = open("token-mine-9301");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试用户9301"));
        assertTrue(ScreenTexts.of(root).contains("32积分")); // 30 and today's first visit
        assertEquals("+2积分", text(ShadowToast.getLatestToast().getView(), R.id.foundation_toast_points));
        assertEquals("邀请码：IV9301", text(root, R.id.tv_my_invitecode));
        // The temperature reads low then high: TempLow -3 and TempHigh 7 give -3℃~7℃.
        ScreenTexts.idleUntil(() -> "-3℃~7℃".equals(text(root, R.id.tv_weather_temperature)));
        assertEquals("重庆", text(root, R.id.tv_weather_city));

        ScreenTexts.tap(root, "签到");
        // Signing in adds 5 points: 32 + 5 = 37.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("37积分"));
        assertEquals("+5积分", text(ShadowToast.getLatestToast().getView(), R.id.foundation_toast_points)); // no second login reward
        // The store object returned by user now carries today's date as LastSignIn, in ISO form.
        assertEquals(LocalDate.now().toString(), u.get("LastSignIn").getAsString());
        // After signing in, the button reads 已签到 and is disabled.
        assertEquals("已签到", text(root, R.id.tv_gotosign));
        assertFalse(root.findViewById(R.id.tv_gotosign).isEnabled());

        // the message badge (its entry is off in this build's menu) counts the unread messages once shown
        root.findViewById(R.id.rl_my_msg_notification).setVisibility(View.VISIBLE);
        // The count is requested again here; one unread message gives 1, and the badge container
        // becomes visible.
        fragment.loadMsgCount();
        ScreenTexts.idleUntil(() -> "1".equals(text(root, R.id.badge_num_view)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_badge_num_view).getVisibility());

        // For a signed-in user this entry opens MineCollectActivity.
        ScreenTexts.tap(root, "我的收藏");
        assertEquals(MineCollectActivity.class.getName(), started(root));
    }

    @Test
    public void aUserWithNoRealNameShowsTheUserName() {
        // The real name is removed before opening, so the name field falls back to User_Name.
        user(9306, 0).remove("User_RealName");
        View root = open("token-mine-9306");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("u9306"));
        assertEquals("u9306", text(root, R.id.my_name));
    }

    @Test
    public void expiredSessionAsksToSignInAgain() {
        // No stored user has this token, so the profile load ends as an expired session.
        View root = open("token-expired-9302");
        ScreenTexts.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定"));
        // The session is cleared, and the signed-out layout replaces the user section.
        assertEquals("", UserManager.getInstance().getSessionId());
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_showlogin).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.relative_showuser).getVisibility());
        // Confirming the dialog starts LoginActivity. The wait below only peeks, so the intent
        // stays for started.
        ScreenTexts.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ScreenTexts.idleUntil(() -> shadowOf((Activity) fragment.getActivity()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(root));

        root.findViewById(R.id.my_collection).performClick(); // signed out: the entry asks for a login
        assertEquals(LoginActivity.class.getName(), started(root));
    }

    @Test
    public void guestsAreAskedToBindAndMembersInvite() {
        // IsTemp 1 marks a guest account.
        user(9303, 1);
        View root = open("token-mine-9303");
        // The tap below depends on the loaded IsTemp, so the test waits until UserManager holds
        // it.
        ScreenTexts.idleUntil(() -> UserManager.getInstance().getIsTemp() == 1);
        ScreenTexts.tap(root, "推荐给好友");
        // For a guest the entry starts nothing and shows a dialog instead; its 去登录 button opens
        // LoginActivity.
        assertEquals(null, started(root));
        ScreenTexts.idleUntil(() -> ScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去登录"));
        ScreenTexts.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录");
        assertEquals(LoginActivity.class.getName(), started(root));

        // The second open replaces fragment, so started and getActivity now refer to the member's
        // screen.
        user(9304, 0);
        View member = open("token-mine-9304");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(member).contains("测试用户9304"));
        ScreenTexts.tap(member, "推荐给好友");
        // A member goes straight to AppInvitationActivity, with the invite code and share link as
        // extras.
        Intent invite = shadowOf((Activity) fragment.getActivity()).getNextStartedActivity();
        assertEquals(AppInvitationActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("IV9304", invite.getStringExtra("VITECODE"));
        assertEquals("http://share/9304", invite.getStringExtra("FINEURL"));
    }

    @Test
    public void thirdPartySignInChecksTheTokenAndSendsNewAccountsToRegister() {
        user(4, 0); // the IDs 1, 2, 4: a gap
        View root = open("");
        root.findViewById(R.id.login_QQ).performClick(); // no QQ app
        // The failed authorisation shows 授权失败 and leaves the session empty.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserManager.getInstance().getSessionId());

        Map<String, String> account = new HashMap<>();
        account.put("access_token", "at-9305");
        account.put("openid", "wx-open-9305");
        // A test account with an access token and openid lets the login_WX click authorise without
        // an installed app.
        UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, account);
        try {
            root.findViewById(R.id.login_WX).performClick();
        } finally {
            // Cleared in finally so later tests do not inherit the account.
            UMShareAPI.setTestAccount(SHARE_MEDIA.WEIXIN, null);
        }
        // Waits until the sign-in has filled the session.
        ScreenTexts.idleUntil(() -> !UserManager.getInstance().getSessionId().isEmpty());
        Intent register = shadowOf((Activity) fragment.getActivity()).getNextStartedActivity();
        assertEquals(RegisterH5Activity.class.getName(), register.getComponent().getClassName());
        // A new account is sent to RegisterH5Activity with flag 2.
        assertEquals(2, register.getIntExtra("INTENT_REGISTER_FLAG", 0));
        assertEquals(View.VISIBLE, root.findViewById(R.id.relative_showuser).getVisibility());
        // Finds the user that the backend created for this openid.
        JsonObject made = null;
        for (com.google.gson.JsonElement u : TestApplication.backend().store().getAsJsonArray("users")) {
            if (u.getAsJsonObject().has("OpenId") && "wx-open-9305".equals(u.getAsJsonObject().get("OpenId").getAsString())) made = u.getAsJsonObject();
        }
        assertEquals("wechat", made.get("Platform").getAsString());
        // The session token is the new user's token.
        assertEquals(made.get("Token").getAsString(), UserManager.getInstance().getSessionId());
        // With ids 1, 2 and 4 stored, the new user gets 5, one past the highest id. An id of count
        // + 1 (3 + 1 = 4) would clash, and filling the gap would give 3.
        assertEquals(5, UserManager.getInstance().getUserId());
    }

    @Test
    public void scannedLinksOpenInTheBrowser() {
        View root = open("");
        // The extra holds the scanned text, here a link.
        Intent scan = new Intent().putExtra("INTENT_SCAN_CODE_RESULT", "http://example.test/page");
        // The scan result is delivered directly to the fragment, so no scanner screen runs.
        fragment.onActivityResult(1, 2, scan);
        // A scanned link opens in WebServiceActivity, with the same address under INTENT_LINK_URL.
        Intent web = shadowOf((Activity) fragment.getActivity()).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.test/page", web.getStringExtra("INTENT_LINK_URL"));
    }
}
