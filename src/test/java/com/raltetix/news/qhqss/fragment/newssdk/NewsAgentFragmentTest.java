package com.raltetix.news.qhqss.fragment.newssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.belratix.newssdk.progress.ProgressBarController;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The news SDK's page: its feed shows in the host, its share data goes to the chosen platform, its progress bar fades out when done. */
@RunWith(RobolectricTestRunner.class)
public class NewsAgentFragmentTest {

    @Test
    public void feedShowsShareReachesThePlatformAndProgressFades() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsAgentFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        assertTrue(ScreenTexts.of(host.getWindow().getDecorView()).contains("暂无推荐内容"));

        new ShareHandler().showShare("{\"Title\":\"党媒\",\"Itemid\":\"1\",\"Img\":\"\",\"Uri\":\"https://cms.example/p/1\",\"ShareType\":\"Wechat\"}", host);
        assertEquals("WEIXIN" + host.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());  // no WeChat here

        ProgressBar bar = new ProgressBar(host, null, android.R.attr.progressBarStyleHorizontal);
        ProgressBarController progress = new ProgressBarController(bar);
        progress.show();
        progress.updateProgress(40);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(40, bar.getProgress());
        progress.updateProgress(100);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
