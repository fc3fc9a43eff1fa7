// Stand-in for PLDroid player's PLVideoTextureView (com.pili.pldroid, not served). A player is a device: this
// one decodes nothing; it keeps the play state, hides the buffering view and reports rendering start on start().
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;

/**
 * Options, aspect ratio and looping are only stored and change nothing here, and the completion
 * listener is never called, whereas PLDroid's view applies them and reports the end of playback.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    public static final int ASPECT_RATIO_FIT_PARENT = 1;

    private String videoPath;
    private boolean playing;
    private long playedMs;
    private long startedAt;
    private boolean looping;
    private boolean mirror;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private AVOptions options;
    private View bufferingIndicator;
    private IMediaController mediaController;
    private PLOnInfoListener infoListener;
    private PLOnCompletionListener completionListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) mediaController.hide();
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        videoPath = path;
    }

    @Override
    public void start() {
        if (videoPath == null || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                if (!playing) return;
                if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
                if (infoListener != null) {
                    infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    @Override
    public void pause() {
        if (!playing) return;
        playedMs += SystemClock.uptimeMillis() - startedAt;
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        playedMs = 0;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** Unknown: nothing is decoded. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? playedMs + SystemClock.uptimeMillis() - startedAt : playedMs;
    }

    @Override
    public void seekTo(long position) {
        playedMs = Math.max(0, position);
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public int getBufferPercentage() {
        // Always 0 here, where PLDroid reports how much of the stream is buffered.
        return 0;
    }
}
