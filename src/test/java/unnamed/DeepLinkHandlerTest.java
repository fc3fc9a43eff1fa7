package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The activity SDK's deep links: a link's token reaches the app and is reported; a first launch is matched to a share. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    /**
     * Checks whether the backend table has a row with this token. A missing table counts as no
     * row.
     */
    private static boolean kept(String table, String token) {
        synchronized (TestApplication.backend()) {
            JsonObject store = TestApplication.backend().store();
            if (!store.has(table)) return false;
            for (JsonElement e : store.getAsJsonArray(table)) {
                if (token.equals(e.getAsJsonObject().get("token").getAsString())) return true;
            }
            return false;
        }
    }

    @Test
    public void linkTokenReachesTheAppAndFirstLaunchIsMatchedToItsShare() {
        List<String> links = new ArrayList<>();
        // The listener is static, so it hears links from every handler instance below.
        DeepLinkHandler.setAppLinksListener(bean -> links.add(bean.getToken() + "/" + bean.getUid()));

        // opened by a shared link: the app gets its token and user, the server is told
        new DeepLinkHandler().handleIntent(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_VIEW, Uri.parse("hzdemo://open?token=tk7811&uid=u7811")));
        // The listener call and the server report both happen asynchronously, so wait for both.
        ScreenTexts.idleUntil(() -> links.contains("tk7811/u7811") && kept("hzDeeplinkUsers", "tk7811"));
        // a stray percent sign in another value does not stop the link
        new DeepLinkHandler().handleIntent(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_VIEW, Uri.parse("hzdemo://open?token=tk7813&uid=u7813&note=100%")));
        ScreenTexts.idleUntil(() -> links.contains("tk7813/u7813") && kept("hzDeeplinkUsers", "tk7813"));

        // first launch after installing from a share: the device is matched and the share's token handed on
        JsonObject share = new JsonObject();
        // The share is matched by the device's inside IP, so it carries the value the handler will
        // send.
        share.addProperty("inside_ip", DeviceUtil.getInsideIp());
        share.addProperty("token", "tk7812");
        share.addProperty("share_user", "u7812");
        share.addProperty("scheme", "");
        synchronized (TestApplication.backend()) {
            TestApplication.backend().store().getAsJsonArray("hzShareInfo").add(share);
        }
        // A null intent is a launch without a link; only then is a matching share looked up.
        new DeepLinkHandler().handleIntent(RuntimeEnvironment.getApplication(), null);
        ScreenTexts.idleUntil(() -> links.contains("tk7812/u7812"));
        // not the first launch any more: no second match
        links.clear();
        new DeepLinkHandler().handleIntent(RuntimeEnvironment.getApplication(), null);
        assertTrue(links.isEmpty());
    }
}
