/*
 * Plays the video whose URL arrives in the video_url extra, in a VideoView with a standard
 * MediaController.
 */
package com.raltetix.news.qhqss.activity.other;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * Plays the video at video_url full screen.
 */
public class Video extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("video_url");
        // A null or empty URL skips playback and leaves an empty player. Otherwise start() is
        // called straight after setVideoURI, and VideoView begins playing once the stream is
        // prepared.
        if (url != null && url.length() > 0) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }
}
