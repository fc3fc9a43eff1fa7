package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.other.AlbumActivity;
import com.raltetix.news.qhqss.bean.mine.HistoryBean;
import com.raltetix.news.qhqss.util.AudioRecorderPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;

/** My submissions (HistoryListAdapter): text, review state, pictures to the album, audio played by AudioRecorderPlayer, video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HistoryListAdapterTest {

    @Test
    public void submissionsShowTheirMediaAndPlayIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String audio = "http://media.example/voice.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        HistoryBean[] rows = new Gson().fromJson("[{\"Subject\": \"噪音扰民\", \"Content\": \"夜里施工\", \"ApplyName\": \"钱一\", \"ApplyTel\": \"13900000001\","
                + " \"Status\": 1, \"CreateDate\": \"2026-12-13 08:00:00\", \"FileType\": 3, \"PictrueList\": [\"http://img.example/p1.jpg\", \"http://img.example/p2.jpg\"]},"
                + "{\"Subject\": \"语音反映\", \"Content\": \"听录音\", \"CreateDate\": \"2026-12-13 09:00:00\", \"FileType\": 4, \"QiniuVideoThumbnailUrl\": \"\", \"QiniuFile\": \"" + audio + "\", \"QiniuFileTime\": 65},"
                + "{\"Subject\": \"视频反映\", \"Content\": \"看视频\", \"CreateDate\": \"2026-12-13 10:00:00\", \"FileType\": 2, \"QiniuVideoThumbnailUrl\": \"http://img.example/v.jpg\", \"QiniuFile\": \"http://media.example/v.mp4\"}]",
                HistoryBean[].class);
        ListView list = new ListView(activity);
        list.setAdapter(new HistoryListAdapter(new ArrayList<>(Arrays.asList(rows)), activity, "#d12324"));
        activity.setContentView(list);
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("视频反映"));
        assertTrue(ScreenTexts.of(root).containsAll(Arrays.asList("噪音扰民", "夜里施工", "钱一", "13900000001", "语音反映", "01'05''")));

        GridView pictures = list.getChildAt(0).findViewById(R.id.grid_view);
        pictures.getChildAt(1).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("EXTRA_ALBUM_INDEX", -1));
        assertEquals(2, album.getStringArrayListExtra("EXTRA_ALBUM_DATA").size());

        ((GridView) list.getChildAt(1).findViewById(R.id.grid_view)).getChildAt(0).findViewById(R.id.imgplay).performClick();
        AudioRecorderPlayer player = AudioRecorderPlayer.getInstance(activity);
        assertTrue(player.isPlaying());
        player.stopPlayback();

        ((GridView) list.getChildAt(2).findViewById(R.id.grid_view)).getChildAt(0).findViewById(R.id.imgplay).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
    }
}
