/*
 * Uses the test backend's hzBanners, hzActivities and hzUsers lists to check HzSDK. trigger
 * fetches the banner for an event; when the banner has no icon, it starts H5 with the banner's
 * action as the url extra and saves the user's mobile in SharedPrefs. loadActivityList returns the
 * activities of a position key and caches them under that key. registerPushDevice sends the client
 * id to the backend, and BannerIcon.parseBanner returns null for JSON that is not a banner.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.enums.HzSDKPushType;
import com.pelnovik.hezisdk.web.H5;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The activity SDK's trigger: the server's banner for the event is asked for; a banner without icon opens its page at once. */
@RunWith(RobolectricTestRunner.class)
public class BannerIconTest {

    @Test
    public void triggeredEventWithoutIconOpensItsPageAndKeepsTheUser() {
        synchronized (TestApplication.backend()) {
            // The empty icon is what makes the trigger open the page at once instead of showing an
            // icon.
            TestApplication.backend().store().getAsJsonArray("hzBanners").add(JsonParser.parseString("{\"token\": \"ev7851\","
                    + " \"action\": \"http://stats.example/h5/ev7851\", \"icon\": \"\", \"icon_stay\": 0, \"icon_top\": 0, \"icon_right\": 0,"
                    + " \"screen\": \"full\", \"icon_size\": 2, \"width\": 0, \"height\": 0}"));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HzSDKBean bean = new HzSDKBean();
        bean.setEvent("ev7851");
        bean.setUserName("user7851");
        bean.setMobile("13800007851");
        HzSDK.getInstance().trigger(activity, bean);
        // The activity start can come after trigger returns, so the test waits until one is queued
        // before taking it.
        ScreenTexts.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5.class.getName(), page.getComponent().getClassName());
        assertEquals("http://stats.example/h5/ev7851", page.getStringExtra("url"));
        // The mobile number from the bean is expected under the SharedPrefs key mobile.
        assertEquals("13800007851", SharedPrefs.getString(activity, "mobile", ""));

        // an answer that is not a banner shows nothing
        assertNull(new BannerIcon().parseBanner("{\"error\":1}"));
    }

    @Test
    public void activityListOfAPositionAndPushDeviceRegistration() {
        synchronized (TestApplication.backend()) {
            TestApplication.backend().store().getAsJsonArray("hzActivities").add(JsonParser.parseString("{\"position_key\": \"pos7852\","
                    + " \"action\": \"http://stats.example/h5/act7852\", \"image\": \"\", \"height\": 100, \"width\": 300, \"activity_id\": \"7852\"}"));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HzSDKBean bean = new HzSDKBean();
        bean.setPositionKey("pos7852");
        // The list comes back directly to the caller. The raw answer is also stored under the
        // position key pos7852.
        List<BannerInfo> list = HzSDK.getInstance().loadActivityList(activity, bean);
        assertEquals(1, list.size());
        assertEquals("http://stats.example/h5/act7852", list.get(0).action);
        assertTrue(SharedPrefs.getString(activity, "pos7852", "").contains("act7852"));  // cached for the next start

        // The device id is sent with the push type's code. The backend's hzUsers list may not
        // exist until the first registration, so the wait checks for it before reading
        // gt_device_id.
        HzSDK.getInstance().registerPushDevice("cid7853", HzSDKPushType.GeTui.getType());
        ScreenTexts.idleUntil(() -> {
            synchronized (TestApplication.backend()) {
                if (!TestApplication.backend().store().has("hzUsers")) return false;
                for (JsonElement e : TestApplication.backend().store().getAsJsonArray("hzUsers")) {
                    if ("cid7853".equals(e.getAsJsonObject().get("gt_device_id").getAsString())) return true;
                }
                return false;
            }
        });
    }
}
