/*
 * Drives the main tab activity under Robolectric and checks its tabs, prompts and back key. Each
 * test sets shared preferences and application fields first, builds the activity through setup,
 * then checks dialogs, started intents, toasts and view state through shadows. The start helper
 * must run after any application fields are set, because what the activity shows at creation
 * depends on them. The update test goes through the steps in order: the notification question, the
 * update dialog, the download service, the unknown-sources settings page and the install intent.
 */
package com.raltetix.news.qhqss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.requestnet.download.DownLoadService;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The main tab host: tabs, broadcast tab switch, first-install and update prompts, no-network prompt, back. */
@RunWith(RobolectricTestRunner.class)
public class TransactionMainTabActTest {
    /**
     * The application instance the activity also runs in. Tests write appVersion, appUpdateInfo
     * and appUrl on it before start so the activity reads those values when it is created.
     */
    private final AheadNews2Application app = (AheadNews2Application) RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Runs before every test, so each activity built here starts with a newspaper group
        // configured.
        new NewsPaperGroupPreferences(app).setNewsPaperGroup("group-8850-key");
    }

    private TransactionMainTabAct start(boolean firstInstall) {
        // The flag in "PrefsFile" is 0 for a first install and 1 otherwise. commit writes
        // synchronously, so the value is already stored when setup runs the activity's creation.
        app.getSharedPreferences("PrefsFile", 0).edit().putInt("isFirstInstall", firstInstall ? 0 : 1).commit();
        // setup takes the activity through creation, start and resume, so any dialog shown at
        // creation is already up when this returns.
        return Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
    }

    private static int colour(Activity a, int id) {
        // Compares colours as ints, so a tab's colour can be checked against Color.parseColor
        // values such as "#969696".
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabTapAndTabBroadcastSwitchPageAndColours() {
        app.appVersion = "1.0.0";  // not newer than version_name: no update dialog
        TransactionMainTabAct main = start(false);
        assertNull(ShadowDialog.getLatestDialog());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The selected tab label must carry this theme colour and unselected labels "#969696";
        // both checks below compare against it.
        int theme = Color.parseColor(UserManager.getThemeConfig().getThemeColor());

        // Tapping main_tab1 moves the pager to index 1 and lights transaction_main_tab1_tv, while
        // tab 0's label turns grey.
        main.findViewById(R.id.main_tab1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(theme, colour(main, R.id.transaction_main_tab1_tv));
        assertEquals(Color.parseColor("#969696"), colour(main, R.id.transaction_main_tab0_tv));

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(main);
        // sendBroadcastSync delivers on the calling thread, so the pager has already moved when
        // the next line runs. This intent has no "msg" extra and does switch, to index 4, whose
        // label is transaction_main_tv5.
        broadcasts.sendBroadcastSync(new Intent("android.intent.action.MAIN").putExtra("tabIndex", 4).putExtra("classifyid", 0));
        assertEquals(4, pager.getCurrentItem());
        assertEquals(theme, colour(main, R.id.transaction_main_tv5));
        assertEquals(Color.parseColor("#969696"), colour(main, R.id.transaction_main_tab1_tv));
        // a message other than 0 is not a tab switch
        broadcasts.sendBroadcastSync(new Intent("android.intent.action.MAIN").putExtra("msg", 1).putExtra("tabIndex", 2));
        // The pager is still on index 4 from the first broadcast.
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void firstInstallAsksForNotificationsThenNewerVersionDownloadsAndInstalls() throws Exception {
        // With notifications reported off, a first install opens the permission question before
        // anything else.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // 1.2.0 counts as newer here and brings up the update dialog, whereas 1.0.0 in the first
        // test shows no dialog.
        app.appVersion = "1.2.0";
        app.appUpdateInfo = "新版本：测试更新7790";
        app.appUrl = "https://cms.example/download/news.apk";
        TransactionMainTabAct main = start(true);

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.whether_to_open_notification_permission), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();  // not now: the update check follows
        // Runs the work the dismissal posted to the main thread, which opens the update dialog
        // next.
        ShadowLooper.idleMainLooper();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本：测试更新7790", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The service start is recorded on the application's shadow, and its component must be
        // DownLoadService.
        Intent service = shadowOf((Application) app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds it from the
        // captured intent and calls startCommand with flags 0 and start id 1.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        // The download is asynchronous. It is done once it stores the saved file's path under
        // PREF_KEY_INSTALL_APK_UIL, and the file's bytes, decoded as UTF-8, are then compared with
        // the expected text.
        ScreenTexts.idleUntil(() -> !app.getSharedPreferences("PrefsFile", 0).getString("PREF_KEY_INSTALL_APK_UIL", "").isEmpty());
        File apk = new File(app.getSharedPreferences("PrefsFile", 0).getString("PREF_KEY_INSTALL_APK_UIL", ""));
        assertEquals("placeholder update package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // installs from unknown sources not yet allowed: the main tabs ask, and install on the way back (rc 85)
        Intent allow = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        // Returning RESULT_OK from the settings page makes the activity go on to start the
        // install.
        shadowOf(main).receiveResult(allow, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The standard MIME type of an Android package file.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noNetworkPromptLeadsToWirelessSettings() {
        // A disconnected Wi-Fi network is the active network, so the activity finds no connection
        // when it is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        TransactionMainTabAct main = start(false);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt is a custom dialog, so its text is found by collecting all texts under its
        // decor view.
        assertTrue(ScreenTexts.of(prompt.getWindow().getDecorView()).contains(app.getString(R.string.no_net)));
        prompt.findViewById(R.id.positiveButton).performClick();
        // The dialog's positive button opens the system wireless settings.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void backOnceWarnsAndFullScreenHidesTheBars() {
        TransactionMainTabAct main = start(false);
        // true means the activity consumed the first back press instead of passing it on.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(app.getString(R.string.warn_exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // (a second back within 2 s ends the process with System.exit: not run here)

        main.onFragmentInteraction(true);
        // onFragmentInteraction(true) hides the bottom bar with GONE, and false brings it back as
        // VISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.home_bottom).getVisibility());
        main.onFragmentInteraction(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_bottom).getVisibility());
    }
}
