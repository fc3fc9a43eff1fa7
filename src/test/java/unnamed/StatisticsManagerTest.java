package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.utils.HzSDKNativeUtil;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The activity SDK's page-stay statistics: pages kept in PAGE_INFO, encrypted logs uploaded to /setUserLog. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    /** The logs the stand-in received, decrypted with the test's own key. */
    private static List<JSONObject> uploaded() throws Exception {
        // Each stored row's "body" is one encrypted JSON array holding a batch of log entries.
        List<JSONObject> logs = new ArrayList<>();
        JsonArray table;
        synchronized (TestApplication.backend()) { // the stand-in adds to its store under this lock
            // The table is copied under the lock and decrypted outside it, so the backend can keep
            // adding meanwhile.
            table = TestApplication.backend().store().has("hzLogs") ? TestApplication.backend().store().getAsJsonArray("hzLogs").deepCopy() : null;
        }
        if (table != null) {
            for (JsonElement e : table) {
                // Decryption uses the keys set at 757.
                JSONArray batch = new JSONArray(AesCipher.getInstance().decrypt(e.getAsJsonObject().get("body").getAsString()));
                for (int i = 0; i < batch.length(); i++) logs.add(batch.getJSONObject(i));
            }
        }
        return logs;
    }

    private static boolean has(String event, String page) {
        try {
            // optString gives "" for a missing field, so entries lacking event or pagename never
            // match.
            return uploaded().stream().anyMatch(l -> l.optString("event").equals(event) && l.optString("pagename").equals(page));
        } catch (Exception e) {
            // Wrapped so the check can run inside idleUntil's lambda, which cannot throw checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    /** A fresh process: the SDK's singletons of earlier tests (bound to their Application) are dropped. */
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {StatisticsManager.class, PageInfoStore.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The static session flag is cleared so the first page starts a new session.
        StatisticsManager.sessionStarted.set(false);
    }

    @Test
    public void pageStayIsStoredAndUploadedAndALongPauseStartsANewSession() throws Exception {
        // Set before init, so everything the SDK encrypts uses the keys uploaded() decrypts with.
        HzSDKNativeUtil.setKeys("test-key-base-16", "test-iv-base-16!");
        HzSDK.getInstance().init(RuntimeEnvironment.getApplication());
        PageInfoStore store = PageInfoStore.getInstance(RuntimeEnvironment.getApplication());

        // a page shown and left: its resume and pause are kept in PAGE_INFO
        ActivityController<StatsPage> page = Robolectric.buildActivity(StatsPage.class).setup().pause();
        List<String> states = new ArrayList<>();
        store.queryPageInfos("StatsPage").forEach(v -> states.add(v.value));
        // PAGE_INFO may hold more entries for the page, so only the last two are compared.
        assertEquals(List.of("onResume", "onPause"), states.subList(states.size() - 2, states.size()));

        // closing the last page uploads a "leave" with its stay time and empties PAGE_INFO
        page.stop().destroy();
        ScreenTexts.idleUntil(() -> has("leave", "StatsPage"));
        JSONObject leave = uploaded().stream().filter(l -> l.optString("pagename").equals("StatsPage")).findFirst().get();
        assertTrue(leave.getString("page_stay_time").matches("\\d+"));
        assertEquals("2.1.1", leave.getString("sdk_version"));
        // queryPageInfos(null) gives null, not an empty list, once PAGE_INFO is empty.
        ScreenTexts.idleUntil(() -> store.queryPageInfos(null) == null);

        // a page resumed more than 30 s after its pause: the old session leaves, a new one starts
        StoredValue paused = new StoredValue();
        paused.key = "LongPausePage";
        paused.value = "onPause";
        // 45 s ago is past the 30 s limit, so the next resume counts as a new session.
        paused.savedAt = System.currentTimeMillis() - 45_000;
        store.insertPageInfo(paused);
        Robolectric.buildActivity(LongPausePage.class).setup();
        ScreenTexts.idleUntil(() -> has("leave", "LongPausePage") && has("start", "LongPausePage"));
        // After the new session, only the resumed page's entry is left.
        assertEquals(1, store.queryPageInfos(null).size());
        assertEquals("onResume", store.queryPageInfos("LongPausePage").get(0).value);
    }

    /**
     * Page names are the simple class names. The classes are public static so Robolectric can
     * create them.
     */
    public static class StatsPage extends Activity {
    }

    public static class LongPausePage extends Activity {
    }
}
