/*
 * Plays one video full screen inside a DialogFragment with a PLDroid texture view, showing a cover
 * frame and play icon while idle and hiding them once rendering starts. The path travels through
 * the fragment arguments and is read in onViewCreated; playback begins in onResume, and onPause
 * stops it and dismisses, so leaving the screen ends the dialog. stopPlayback and onCompletion
 * both bring the cover back, and tapping the cover restarts from the same path.
 */
package com.raltetix.news.qhqss.weiget.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.PlayerOptions;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Full-screen dialog that plays one video path passed through newInstance; the cover image doubles
 * as a replay button, and playback also ends in onCompletion() when the player reports completion.
 */
public class VideoDialogFragment extends DialogFragment implements com.pili.pldroid.player.PLOnCompletionListener  {
    private MediaController mediaController;
    private PLVideoTextureView videoView;
    private String videoPath;
    private ImageView coverImage;
    private ImageView coverPlayButton;
    private ImageButton backButton;
    private LinearLayout loadingView;

    /**
     * Storing the path in the arguments bundle lets the framework restore it if the fragment is
     * recreated; the key must match the one read in onViewCreated.
     */
    public static VideoDialogFragment newInstance(String videoPath) {
        VideoDialogFragment vdf = new VideoDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        vdf.setArguments(bundle);

        return vdf;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog can be null when the fragment is shown as a plain fragment rather than as a
        // dialog, hence the check before setting the animation.
        Dialog dialog= getDialog();
        if(dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        return inflater.inflate(R.layout.dialog_pl_video, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in onCreate; onResume depends on it being set before playVideo
        // runs.
        videoPath = getArguments().getString("videoPath");

        coverImage = (ImageView) view.findViewById(R.id.cover_image);
        videoView = (PLVideoTextureView) view.findViewById(R.id.video_texture_view);
        mediaController = (MediaController) view.findViewById(R.id.media_controller);
        coverPlayButton = (ImageView) view.findViewById(R.id.cover_stop_play);
        loadingView = (LinearLayout) view.findViewById(R.id.loading_view);
        backButton = (ImageButton) view.findViewById(R.id.back_image_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                dismiss();
            }
        });

        // The cover URL is the video path with a fixed query suffix appended, so a path of "a.mp4"
        // becomes "a.mp4" followed by that suffix.
        ImageDisplayUtils.displayImage(videoPath + "?vframe/jpg/offset/0", coverImage, R.mipmap.default_image, 0, true);

        videoView.setAVOptions(PlayerOptions.getOptions());

        // The player shows and hides this view while buffering, in addition to the explicit
        // visibility changes below.
        videoView.setBufferingIndicator(loadingView);    //显示缓冲中
        videoView.setMediaController(mediaController);    //显示控制组件
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        videoView.setLooping(false);    //设置循环播放
        videoView.setOnCompletionListener(this);    //监听状态、播放结束事件
        videoView.setOnInfoListener(new com.pili.pldroid.player.PLOnInfoListener() {    //监听视频播放状态
            @Override
            public void onInfo(int what, int extra) {
                // 3: video rendering has started
                if (what == 3) {
                    coverImage.setVisibility(View.GONE);
                    coverPlayButton.setVisibility(View.GONE);
                    mediaController.hide();
                }
            }
        });

        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first resets rotation, mirror and aspect ratio and restores the cover;
                // playVideo then hides only the play icon, and the cover stays until the
                // rendering-started event.
                stopPlayback();
                playVideo(videoPath);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; since onPause dismisses the dialog, in practice this starts
        // playback once per showing.
        playVideo(videoPath);
    }

    public void stopPlayback() {
        // Undoes any rotation or mirroring so the next play starts from the default orientation
        // and fit.
        resetDisplay();

        videoView.stopPlayback();
        loadingView.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        coverPlayButton.setVisibility(View.VISIBLE);
    }

    private void resetDisplay() {
        videoView.setRotation(0);
        videoView.setMirror(false);
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
    }

    public void playVideo(String videoURL) {
        videoView.setVideoPath(videoURL);
        videoView.start();
        // The loading view is shown at once, before the player reports buffering, and is hidden
        // again by stopPlayback, pausePlayback or onCompletion.
        loadingView.setVisibility(View.VISIBLE);
        coverPlayButton.setVisibility(View.GONE);
    }

    /**
     * Continues from the current position without setting the path again, unlike playVideo.
     */
    public void resumePlayback() {
        videoView.start();
        coverPlayButton.setVisibility(View.GONE);
    }

    public void pausePlayback() {
        videoView.pause();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
        // Dismissing on pause means the dialog never survives the host going to the background.
        dismiss();
    }

    @Override
    public void onCompletion() {
        // Unlike stopPlayback this does not reset rotation, mirror or aspect ratio; it only stops
        // the player and restores the idle cover.
        videoView.stopPlayback();
        loadingView.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        coverPlayButton.setVisibility(View.VISIBLE);
    }
}
