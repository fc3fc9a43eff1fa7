/*
 * Follows a map link from a volunteer web page into the map screen. The page's WebViewClient is
 * handed a URL that carries coordinates plus a URL-encoded name and address. The client must take
 * the URL over and start an intent, and that intent is then used to build MyMapActivity. The test
 * reads the first marker on the AMap 2D map and checks its title, snippet and latitude, plus the
 * camera's longitude. Finally the activity is run through pause, stop and destroy.
 */
package com.raltetix.news.qhqss.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.volunteer.VolunteerDetailsActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A web page's map link opens the map centred on the shop, its marker titled by name and address. */
@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest {

    @Test
    public void mapLinkShowsTheShopOnTheMap() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VolunteerDetailsActivity.class).putExtra("mLinkUrl", "http://web.example/v");
        VolunteerDetailsActivity page = Robolectric.buildActivity(VolunteerDetailsActivity.class, start).setup().get();
        WebView web = page.findViewById(R.id.foundation_webview);
        // A true result means the page handles the link itself instead of loading it. GPS_X
        // becomes the longitude and GPS_Y the latitude: 121.5 comes back as the camera target's
        // longitude and 31.25 as the marker's latitude.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web,
                "http://web.example/Map?GPS_X=121.5&GPS_Y=31.25&Name=%E4%B9%A6%E5%BA%97&address=%E4%B8%AD%E5%B1%B1%E8%B7%AF1%E5%8F%B7"));
        Intent link = shadowOf(page).getNextStartedActivity();

        // The intent the page started is passed to the map activity as is, so the extras built
        // from the URL are what the map reads.
        ActivityController<MyMapActivity> controller = Robolectric.buildActivity(MyMapActivity.class, link).setup();
        MyMapActivity map = controller.get();
        AMap amap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        List<Marker> markers = amap.getMapScreenMarkers();
        // Only the first marker is inspected; the shop's marker is expected to be the only one, or
        // at least the first.
        Marker shop = markers.get(0);
        assertEquals("书店", shop.getTitle());
        assertEquals("中山路1号", shop.getSnippet());
        assertEquals(31.25, shop.getPosition().latitude, 1e-6);
        assertEquals(121.5, amap.getCameraPosition().target.longitude, 1e-6);
        assertTrue(ScreenTexts.of(map.getWindow().getDecorView()).containsAll(List.of("书店", "中山路1号"))); // title bar and the marker's window
        // Runs the activity through the rest of its lifecycle before the test ends.
        controller.pause().stop().destroy();
    }
}
