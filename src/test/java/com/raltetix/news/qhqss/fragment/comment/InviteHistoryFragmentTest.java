/*
 * Walks as a signed-in user from the main tab screen to the invitation screen and checks what that
 * screen lists. Helpers from YingtanLifeActivityTest seed the users and wait for screens. Three
 * users are seeded: the inviter, with a token, invite code and share link; one user invited by the
 * inviter; and one invited by user 1. The invitation screen must show the inviter's code and link
 * and only the first invitee, along with that invitee's day of registration.
 */
package com.raltetix.news.qhqss.fragment.comment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.mine.AppInvitationActivity;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivityTest;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** 我的 → 推荐给好友: the invitation, and below it the people who registered with my code, each with their day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class InviteHistoryFragmentTest {

    @Test
    public void showsTheInvitationAndMyInvitees() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // The signed-in user; its token matches the session set below.
        YingtanLifeActivityTest.add("users", "{ID: 9701, Token: 'token-invite-9701', User_Name: 'u9701', User_RealName: '测试邀请人', Phone: '', Sex: true,"
                + " Image: '', Integral: 0, InviteCode: 'IV9701', IsTemp: 0, ShareUrl: 'http://share/9701', ShareTitle: '邀请', ShareDescription: '来看新闻',"
                + " Expand: {IntegralCount: 0, IsSignIn: 0}}");
        // Invited by 9701, so this user must be listed.
        YingtanLifeActivityTest.add("users", "{ID: 9702, User_Name: 'u9702', User_RealName: '被邀请人甲', InvitedBy: 9701, RegisterTime: '2026-12-01 08:30:00'}");
        // Invited by user 1, so this user must not appear.
        YingtanLifeActivityTest.add("users", "{ID: 9703, User_Name: 'u9703', User_RealName: '别人邀请的', InvitedBy: 1, RegisterTime: '2026-12-02 08:30:00'}");
        UserManager.getInstance().setSessionId("token-invite-9701");
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        // Clicking this tab leads to the page that shows the user's name, which is awaited below.
        main.findViewById(R.id.main_tabv).performClick();
        // Gives the tab switch one second of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Runs the pager's scroll step directly, since no frame is drawn to run it, so the
        // selected page settles before the tap.
        main.findViewById(R.id.viewpager).computeScroll();
        ScreenTexts.tap(YingtanLifeActivityTest.shows(main, "测试邀请人"), "推荐给好友");
        AppInvitationActivity invitation = YingtanLifeActivityTest.next(main, AppInvitationActivity.class);
        View root = YingtanLifeActivityTest.shows(invitation, "被邀请人甲");
        List<String> texts = ScreenTexts.of(root);
        // The texts are joined into one string so the code and link are found even inside longer
        // texts; the same string is the failure message.
        String shown = String.join(" ", texts);
        assertTrue(shown, shown.contains("IV9701") && shown.contains("http://share/9701"));
        // Only the day part of the registration time is shown, in parentheses.
        assertTrue(texts.contains("(2026-12-01)"));
        assertFalse(texts.contains("别人邀请的"));
    }
}
