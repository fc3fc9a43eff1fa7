/*
 * Exercises the 互动 page of the main screen's third tab against the backend store. interactionTab
 * opens TransactionMainTabAct, switches tabs and waits for a known row, keeping the controller and
 * activity in fields so tests can push configuration changes and read started intents. stored
 * finds a row in the store's interactions array by InteractionID, and row picks a laid-out child
 * of the list. The tests cover paging, in-place and full-screen video, the picture preview, the
 * detail page and a missing id, one like per signed-in user, and a comment and a WeChat share that
 * must reach the store.
 */
package com.raltetix.news.qhqss.fragment.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.interaction.InteractionDetailActivity;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Tab 互动, page 互动: the feed from the store (paged, video rows play), a row's detail, likes counted once, comments and shares. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class InteractionFragmentTest {
    /**
     * Kept so configuration changes reach the same activity that interactionTab built.
     */
    private ActivityController<TransactionMainTabAct> controller;
    private TransactionMainTabAct main;

    private View interactionTab() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // setup runs the activity through create, start and resume, so the screen is live for
        // clicks.
        controller = Robolectric.buildActivity(TransactionMainTabAct.class).setup();
        main = controller.get();
        View screen = main.getWindow().getDecorView();
        // main_tab3 holds the 互动 page.
        main.findViewById(R.id.main_tab3).performClick();
        ScreenTexts.settle(screen);
        // This text comes from a row the store holds before any test adds its own.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(screen).contains("路灯坏了，晚上很黑"));
        ScreenTexts.settle(screen); // the refresh ends a moment after its rows
        return screen;
    }

    /**
     * Returns the first row with that InteractionID, or null when none matches; a row without the
     * key would throw on getAsInt.
     */
    private static JsonObject stored(int id) {
        for (JsonElement e : TestApplication.backend().store().getAsJsonArray("interactions")) {
            if (e.getAsJsonObject().get("InteractionID").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * getChildAt counts laid-out children, so index 0 is the first row on screen; the tall screen
     * in Config keeps the rows used here laid out.
     */
    private static View row(View screen, int index) {
        return ((RecyclerView) screen.findViewById(R.id.interaction_page_list)).getChildAt(index);
    }

    @Test
    public void feedShowsTheStoreRowsPagesAndOpensADetailWithItsComments() {
        for (int i = 0; i < 8; i++) { // 11 rows: two pages of 10
            // Ids 9010 to 9017, each with ShowCode "100", AuditStatus "1" and no files.
            TestApplication.backend().store().getAsJsonArray("interactions").add(JsonParser.parseString("{\"InteractionID\": " + (9010 + i)
                    + ", \"RealName\": \"网友" + i + "\", \"ShowCode\": \"100\", \"AuditStatus\": \"1\", \"Content\": \"第" + i + "条\", \"Files\": []}"));
        }
        View screen = interactionTab();
        assertTrue(ScreenTexts.of(screen).containsAll(Arrays.asList("王五", "延吉市", "10分钟前", "赵六", "河边垃圾没人清理", "周九", "江边夜景")));
        // Rows exist, so the empty placeholder must not show.
        assertFalse(ScreenTexts.of(screen).contains("暂无内容"));
        RecyclerView list = screen.findViewById(R.id.interaction_page_list);
        // The first page holds exactly 10 of the store's rows plus the 8 added.
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) screen.findViewById(R.id.interaction_page_refresh)).autoLoadMore();
        // Loading more brings the one remaining row, so the count stops at 11.
        ScreenTexts.idleUntil(() -> list.getAdapter().getItemCount() == 11);

        // a video row plays in place when its cover is tapped
        row(screen, 2).findViewById(R.id.cover_image).performClick();
        // Row index 2 is expected to be a video row; tapping its cover must start playback in
        // place.
        ScreenTexts.idleUntil(() -> ((PLVideoTextureView) row(screen, 2).findViewById(R.id.video_texture_view)).isPlaying());
        // Once playing, the play overlay on the cover is hidden.
        assertEquals(View.GONE, row(screen, 2).findViewById(R.id.cover_stop_play).getVisibility());
        // its full-screen button turns the screen, and the video fills it till the button turns it back
        View video = row(screen, 2).findViewById(R.id.video_texture_view);
        // Landscape first, then portrait, so the loop ends with the video back in its row.
        for (int orientation : new int[]{Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT}) {
            ((View) video.getParent()).findViewById(R.id.full_screen_image).performClick();
            // The button only requests an orientation; the activity's configuration changes when
            // the controller pushes it below.
            assertEquals(orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
            Configuration turned = new Configuration(main.getResources().getConfiguration());
            turned.orientation = orientation;
            // Robolectric does not rotate by itself, so the changed orientation is pushed through
            // the controller.
            controller.configurationChange(turned);
            ScreenTexts.settle(screen);
            // In landscape the video must span the screen's full width; in portrait it must not.
            assertEquals(orientation == Configuration.ORIENTATION_LANDSCAPE, video.getWidth() == screen.getWidth());
        }
        // After the round trip the video is still shown.
        assertTrue(video.isShown());

        // a picture opens the preview at its index with all the row's pictures
        GridView grid = row(screen, 0).findViewById(R.id.gridview_interaction);
        // Position 1 is the second picture of row 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens at the tapped index and gets the row's whole list of two pictures.
        assertEquals(1, preview.getIntExtra("EXTRA_ALBUM_INDEX", -1));
        assertEquals(2, preview.getStringArrayListExtra("EXTRA_ALBUM_DATA").size());

        ScreenTexts.tap(screen, "路灯坏了，晚上很黑");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InteractionDetailActivity.class.getName(), open.getComponent().getClassName());
        // Built from the recorded intent, so the detail reads the extras the feed sent.
        Activity detail = Robolectric.buildActivity(InteractionDetailActivity.class, open).setup().get();
        View page = detail.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(page).contains("支持，希望尽快修好"));
        assertTrue(ScreenTexts.of(page).containsAll(Arrays.asList("互动详情", "王五", "路灯坏了，晚上很黑", "何四", "3分钟前")));
        GridView files = detail.findViewById(R.id.gv_detail_files);
        assertEquals(2, files.getAdapter().getCount());
        assertTrue(files.getChildAt(0).findViewById(R.id.iv_gridview_item3) != null); // two pictures: the wide cell

        // an id the store doesn't hold: the server's message
        Robolectric.buildActivity(InteractionDetailActivity.class, new Intent().putExtra("InteractionID", 1)).setup();
        // Id 1 is absent from the store; only the latest toast is compared, so an older toast
        // cannot satisfy the wait.
        ScreenTexts.idleUntil(() -> "该互动不存在".equals(ShadowToast.getTextOfLatestToast()));
        // the row's video, back in its row, is forgotten: turning the phone on 直播 leaves it there
        main.findViewById(R.id.main_tab1).performClick();
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        // assertNotSame checks the video container was not placed under the activity's content
        // view by this rotation.
        assertNotSame(main.findViewById(android.R.id.content), video.getParent().getParent());
    }

    @Test
    public void aLikeNeedsASignedInUserAndIsCountedOnce() {
        View screen = interactionTab();
        // No session yet: the like starts LoginActivity instead of counting.
        row(screen, 0).findViewById(R.id.ll_zan_interaction).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().setLoginInfo("zhangsan", "", 1, "token-zhang", "13800000001");
        TextView count = row(screen, 0).findViewById(R.id.tv_givelikeqty_interaction);
        // Worked case: 3 before the like, 4 after it; a second like is refused with a toast and
        // the count stays 4 in the label and the store.
        assertEquals("3", count.getText().toString());
        row(screen, 0).findViewById(R.id.ll_zan_interaction).performClick();
        ScreenTexts.idleUntil(() -> "4".equals(count.getText().toString()));
        row(screen, 0).findViewById(R.id.ll_zan_interaction).performClick();
        ScreenTexts.idleUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", count.getText().toString());
        // The store's GiveLikeQty confirms only one like was counted.
        assertEquals(4, stored(9001).get("GiveLikeQty").getAsInt());
    }

    @Test
    public void aCommentAndAShareReachTheServer() {
        View screen = interactionTab();
        UserManager.getInstance().setLoginInfo("zhangsan", "", 1, "token-zhang", "13800000001");
        // Row 1 is the row whose comment is later read from stored interaction 9002.
        row(screen, 1).findViewById(R.id.ll_comment_interaction).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_getcontent)).setText("已经有人去清理了");
        // The comment dialog is the latest shown, so its field and send button are reached through
        // ShadowDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.videosend_comments).performClick();
        ScreenTexts.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row's comment count must reach 1 after the send succeeds.
        ScreenTexts.idleUntil(() -> "1".equals(((TextView) row(screen, 1).findViewById(R.id.tv_commentqty_interaction)).getText().toString()));
        // The first comment stored on interaction 9002 must hold the text typed.
        assertEquals("已经有人去清理了", stored(9002).getAsJsonArray("Comments").get(0).getAsJsonObject().get("CommentContent").getAsString());

        // shared to WeChat: recorded as a share of the interaction (ShareHelper mode 1, Share/Share)
        UMShareAPI.setTestShareResult(SHARE_MEDIA.WEIXIN, true);
        // The WeChat result is reset in finally, so a failure here does not leave it set for later
        // tests.
        try {
            row(screen, 1).findViewById(R.id.ll_share_interaction).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.hweixin_click).performClick();
            // The share counts as recorded once any entry in the shares array has dataKeyID 9002;
            // entries without that key are skipped.
            ScreenTexts.idleUntil(() -> {
                for (JsonElement e : TestApplication.backend().store().getAsJsonArray("shares")) {
                    if (e.getAsJsonObject().has("dataKeyID") && "9002".equals(e.getAsJsonObject().get("dataKeyID").getAsString())) return true;
                }
                return false;
            });
        } finally {
            UMShareAPI.setTestShareResult(SHARE_MEDIA.WEIXIN, null);
        }
    }
}
