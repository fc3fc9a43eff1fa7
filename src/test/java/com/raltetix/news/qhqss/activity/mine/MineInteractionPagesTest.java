/*
 * Exercises the 我的 pages and the report form under Robolectric on a tall 360×2400 dp screen with
 * native graphics, signed in with a fixed session against the test backend. open builds one
 * BaseFragmentActivity hosting a MineFragment the first time it is called in a test, waits for the
 * profile, opens an entry by tapping its text or through openMineItem, and builds whatever
 * activity that started. started and classOf turn a captured intent into a running activity, shows
 * waits for texts, picture writes noisy PNG files, and pick goes through the form's photo chooser.
 * The tests then check what the pages render and what the backend's store received.
 */
package com.raltetix.news.qhqss.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.activity.other.AlbumActivity;
import com.raltetix.news.qhqss.fragment.comment.MineFragment;
import com.raltetix.news.qhqss.util.AudioRecorderPlayer;
import com.raltetix.news.qhqss.util.UrlRouter;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** 我的 interaction pages and the report form 我要报料, reached from 我的 (signed in as 张三) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineInteractionPagesTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards; the picture files are written
     * there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new test instance for every test, so mine and host start null and the first
     * open in each test builds a new host.
     */
    private MineFragment mine;
    private Activity host;

    /** 我的, signed in; an entry that the menu hides is opened as its code does. */
    private Activity open(String entry) {
        if (mine == null) {
            new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
            UserManager.getInstance().setSessionId("token-zhang");
            mine = new MineFragment();
            // BaseFragmentActivity shows the fragment handed over through pendingFragment, so this
            // must be set before the host is built.
            AppConstants.pendingFragment = mine;
            host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
            // The profile loads asynchronously; the signed-in user's name appearing shows that 我的
            // is ready to be tapped.
            ScreenTexts.idleUntil(() -> ScreenTexts.of(host.getWindow().getDecorView()).contains("张三"));
        }
        // An entry hidden by the menu has no visible text to tap, so its key, such as "myreport",
        // goes to openMineItem instead.
        if (ScreenTexts.find(host.getWindow().getDecorView(), entry) != null) ScreenTexts.tap(host.getWindow().getDecorView(), entry);
        else mine.openMineItem(entry);
        // Either way the host has started a new activity, and that activity is built and returned.
        return started(host);
    }

    private static Activity started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started intent is built
        // once. The intent must name its component, since classOf reads the class name from it.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
    }

    private static View shows(Activity page, String... texts) {
        View root = page.getWindow().getDecorView();
        try {
            // containsAll makes the order of the texts irrelevant; idleUntil keeps idling until
            // all of them are on screen.
            ScreenTexts.idleUntil(() -> ScreenTexts.of(root).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            // Replaces the failure with the list of texts actually shown, which tells more about
            // what went wrong.
            throw new AssertionError("shows " + ScreenTexts.of(root));
        }
        return root;
    }

    private File picture(String name, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Seed 3 makes every run produce the same picture. OR-ing 0xff000000 makes each pixel
        // opaque, and random colours compress poorly: a 600-pixel square has 360000 pixels and
        // gives a large file.
        Random random = new Random(3);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) pixels[i] = random.nextInt() | 0xff000000;
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a photo in the form: the add cell, the gallery button, and the gallery's answer. */
    private static void pick(Activity form, File photo) {
        GridView grid = form.findViewById(R.id.gv_add_image);
        // The last cell of the grid is the add cell; the wait lasts until its add image is
        // actually shown.
        ScreenTexts.idleUntil(() -> grid.getChildCount() > 0 && grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imgadd).isShown());
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imgadd).performClick();
        // In the chooser dialog, twice_btn is the gallery choice, which starts a pick activity for
        // a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.twice_btn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The picked file's URI goes back as the gallery's result, as the system gallery would
        // return it.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void aReportWithTwoPhotosAndAPlaceIsSentAndShowsInMyPages() throws Exception {
        JsonArray applies = TestApplication.backend().store().getAsJsonArray("applies");
        // The count before the first submit shows that the rejected attempt stores nothing.
        int before = applies.size();
        Activity form = open("myreport");
        View root = shows(form, "我要报料");
        ScreenTexts.tap(root, "提交"); // no text yet
        assertEquals("请输入报料内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, applies.size());

        ((EditText) form.findViewById(R.id.et_subject)).setText("井盖缺失");
        ((EditText) form.findViewById(R.id.et_content)).setText("胜利路口井盖丢了");
        File large = picture("large.png", 600);
        // Three picks (large, small, small) plus the add cell make four cells. Closing cell 2, the
        // second small picture, leaves large, small and the add cell: three.
        pick(form, large);
        File small = picture("small.png", 40);
        pick(form, small);
        pick(form, small);
        GridView grid = form.findViewById(R.id.gv_add_image);
        ScreenTexts.idleUntil(() -> grid.getChildCount() == 4);
        grid.getChildAt(2).findViewById(R.id.iv_close).performClick(); // one too many: removed again
        ScreenTexts.idleUntil(() -> grid.getChildCount() == 3);
        // Tapping the picture in cell 1 opens the preview at that same index, 1.
        grid.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("EXTRA_ALBUM_INDEX", -1));
        // The record button is tried with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        form.findViewById(R.id.tv_record).performClick(); // the recorder (a device) records nothing here: too short to keep
        form.findViewById(R.id.tv_record).performClick();
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // Opens the place list and waits for the backend's places; choosing one writes it into
        // tv_location.
        ScreenTexts.tap(root, "所在位置");
        shows(form, "人民公园");
        ScreenTexts.tap(root, "人民公园");
        assertEquals("人民公园", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
        ScreenTexts.tap(root, "提交");
        // A successful submit finishes the form, and the success toast follows.
        ScreenTexts.idleUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The backend appends, so the last entry of applies is this report.
        JsonObject sent = applies.get(applies.size() - 1).getAsJsonObject();
        assertEquals("胜利路口井盖丢了", sent.get("Content").getAsString());
        assertEquals("人民公园", sent.get("Address").getAsString());
        JsonArray files = sent.getAsJsonArray("Files");
        // Two files remain after one of the three picks was removed.
        assertEquals(2, files.size());
        // The first file's name is its position 0 joined to the picked name with a .jpg ending,
        // although a PNG was picked.
        assertEquals("0_large.jpg", files.get(0).getAsJsonObject().get("FileName").getAsString());
        long sentSize = files.get(0).getAsJsonObject().get("Size").getAsLong();
        assertTrue(sentSize > 0 && sentSize < large.length()); // shrunk before sending

        // My reports page lists the new report with its subject, content, the user's name and
        // phone.
        shows(open("mineTopNews"), "井盖缺失", "胜利路口井盖丢了", "张三", "13800000001");
        // 我的秀场 lists the same report as still under review.
        shows(open("show"), "胜利路口井盖丢了", "待审核");
    }

    @Test
    public void historyRowsShowTheirPicturesAndPlayTheirRecording() {
        String audio = "http://media.example/voice.amr";
        // Registers this URL with ShadowMediaPlayer: 65000 ms with no preparation delay. 65000 ms
        // is 1 minute 5 seconds, which the row shows as "01'05''".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        Activity history = open("mineTopNews");
        shows(history, "桥下积水", "路灯不亮", "01'05''");
        // A report by another user does not appear in this user's history.
        assertFalse(ScreenTexts.of(history.getWindow().getDecorView()).contains("李四的爆料"));
        ListView list = history.findViewById(R.id.lv_mine);
        GridView[] grids = new GridView[2];
        // The first two rows of the list hold the two reports, newer first, each with its own
        // picture grid.
        for (int i = 0; i < 2; i++) grids[i] = list.getChildAt(i).findViewById(R.id.grid_view);
        grids[1].getChildAt(0).performClick(); // 桥下积水 (older, second): its picture opens the album
        Intent album = shadowOf(history).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // In the newer row, the first cell's play button starts the recording.
        grids[0].getChildAt(0).findViewById(R.id.imgplay).performClick();
        AudioRecorderPlayer player = AudioRecorderPlayer.getInstance(history);
        assertTrue(player.isPlaying());
        // Stops the playback the tap started.
        player.stopPlayback();
    }

    @Test
    public void myInteractionsShowTheirReviewStateAndMessagesLikesCommentsAndNotices() {
        // The entry is tapped by its visible text.
        Activity messages = open("我的互动");
        View root = shows(messages, "互动", "吴九", "郑十", "说得对");
        ListView list = messages.findViewById(R.id.lv_mine);
        // In the first row, a like shows the like icon and hides the message text.
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_interaction_message_zan).isShown()); // a like
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_interaction_message_content).isShown());
        // Switching to the notices tab lists the editors' notices and their result.
        ScreenTexts.tap(root, "通知");
        shows(messages, "编辑部", "已采用");

        Activity mine = open("show");
        shows(mine, "我的秀场", "胜利路路灯坏了一周", "待审核", "人民桥下积水很深，车辆难行", "已通过");
        ((RecyclerView) mine.findViewById(R.id.rv_mine)).getChildAt(0).findViewById(R.id.ll_share_interaction).performClick();
        assertEquals("待审核", ShadowToast.getTextOfLatestToast()); // one under review can't be shared
        ScreenTexts.tap(shows(mine, "删除"), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick(); // 确定删除吗？ 确定
        // The deleted item leaves the list after the backend answers, while the other one stays.
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(mine.getWindow().getDecorView()).contains("胜利路路灯坏了一周"));
        shows(mine, "人民桥下积水很深，车辆难行");
    }

    @Test
    public void myReportsOpenWithTheArticlesWrittenOnThem() {
        Activity reports = open("新闻反应");
        View root = shows(reports, "桥下积水", "路灯不亮");
        ScreenTexts.tap(root, "桥下积水");
        Activity detail = started(reports);
        View page = shows(detail, "人民桥下积水很深，车辆难行", "相关报道", "人民桥积水已排除");
        assertFalse(ScreenTexts.of(page).contains("删除")); // only 我的秀场 deletes
        ScreenTexts.tap(page, "人民桥积水已排除");
        // Opening an article records its id in UserManager's read ids.
        assertTrue(UserManager.getInstance().getNewsIsreadIds().contains("77101"));
        assertNotNull(shadowOf(detail).getNextStartedActivity());

        // with a phone bound: a like counted, a comment that the report's own detail (its text) then shows
        UserManager.getInstance().setLoginInfo("zhangsan", "", 1, "token-zhang", "13800000001");
        // The first row of the detail's list is the article that the like and comment go to.
        View row = ((RecyclerView) detail.findViewById(R.id.rv_mine)).getChildAt(0);
        row.findViewById(R.id.ll_zan_interaction).performClick();
        // The like count reaches "1" only after the request completes.
        ScreenTexts.idleUntil(() -> "1".equals(((TextView) row.findViewById(R.id.tv_givelikeqty_interaction)).getText().toString()));
        row.findViewById(R.id.ll_comment_interaction).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_getcontent)).setText("积水排得很快");
        // Sends the comment typed into the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.videosend_comments).performClick();
        ScreenTexts.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ScreenTexts.tap(page, "人民桥下积水很深，车辆难行");
        // Tapping the report's own text opens its detail, which shows the subject and the new
        // comment.
        shows(started(detail), "桥下积水", "积水排得很快");

        // a report with a video: it plays in its row and its full-screen button turns it over the window
        ScreenTexts.tap(root, "江边步道");
        // A controller is kept instead of just the activity, because the rotation later needs
        // configurationChange.
        Intent next = shadowOf(reports).getNextStartedActivity();
        ActivityController<? extends Activity> videoReport = Robolectric.buildActivity(classOf(next), next).setup();
        View videoRow = ((RecyclerView) shows(videoReport.get(), "江边步道的灯光秀").findViewById(R.id.rv_mine)).getChildAt(0);
        PLVideoTextureView video = videoRow.findViewById(R.id.video_texture_view);
        videoRow.findViewById(R.id.cover_image).performClick();
        // Tapping the cover starts playback, which the wait detects.
        ScreenTexts.idleUntil(video::isPlaying);
        videoRow.findViewById(R.id.full_screen_image).performClick();
        // Full screen asks for landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, videoReport.get().getRequestedOrientation());
        Configuration turned = new Configuration(videoReport.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Delivers a landscape configuration to the page, as a device does after rotating.
        videoReport.configurationChange(turned);
        // In full screen the player has been moved so that its grandparent is the window's content
        // view.
        assertEquals(videoReport.get().findViewById(android.R.id.content), video.getParent().getParent());
    }

    @Test
    public void myQuestionsShowTheirReviewStateAndNotificationsTheirResult() {
        // Questions show their review states, and the lecture they belong to is named.
        shows(open("我的问政"), "老人怎么进补？", "已通过", "被拒的提问", "未通过", "冬季养生讲座");
        // Notifications include the result of a report's review.
        shows(open("notification"), "欢迎使用", "爆料审核", "[已通过]已采用");
    }

    @Test
    public void lecturesOpenTheirQuestionsAndAnswers() {
        // This test does not go through open, so it sets the newspaper group itself.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // A plain activity is only the starting point for the router's intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // UrlRouter turns the scheme URL into the lecture list, with the given title.
        UrlRouter.openUrl("Aheading://SpecialistExplain/Index", from, "专家讲堂");
        Activity lectures = started(from);
        View root = shows(lectures, "专家讲堂", "冬季养生讲座", "进行中", "刘医生", "2"); // the approved questions that the detail lists
        ScreenTexts.tap(root, "我要提问");
        Activity detail = started(lectures);
        // The question button asks the detail to scroll to the bottom through the "gotodetail"
        // extra.
        assertEquals("gotobottom", detail.getIntent().getStringExtra("gotodetail"));
        View page = shows(detail, "老人怎么进补？", "少量多次", "还没回答的问题");
        List<String> texts = ScreenTexts.of(page);
        assertFalse(texts.contains("被拒的提问")); // only questions that passed review
    }
}
