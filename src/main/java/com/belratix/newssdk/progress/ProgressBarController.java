/*
 * Drives an Android ProgressBar. show makes the bar visible and opaque, and updateProgress
 * animates it toward each new value. The first value of 100 or more starts a 1.5-second fade that
 * fills the bar to 100, then empties and hides it. The completed flag is shared between
 * updateProgress and the fade's end listener, so only one fade starts per cycle; values that
 * arrive during a fade take the normal animation path.
 */
package com.belratix.newssdk.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ProgressBarController {
    private ProgressBar progressBar;
    private int lastProgress = 0;
    private int shownCount = 0;
    private int hideCount = 0;
    private int resetCount = 0;

    private int maxJump = 10;
    private int minJump = 3;
    /**
     * Set when a value of 100 or more first arrives, and cleared only when the fade ends.
     */
    private boolean completed = false;  // 标记是否已完成

    private int pendingUpdates = 0;
    private int skippedUpdates = 0;
    private List<Integer> progressHistory = new ArrayList<>();
    private List<Integer> alphaHistory = new ArrayList<>();

    public ProgressBarController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        // Alpha is reset because a finished fade leaves the bar at alpha 0; without this the bar
        // would be visible but fully transparent.
        progressBar.setAlpha(1.0f);
    }

    public void updateProgress( int newProgress) {
        // Reads the value as drawn, which may be partway through an earlier animation, so the next
        // animation continues from where the bar currently is.
        int currentProgress = this.progressBar.getProgress();

        // 完成处理（100%进度）
        if (newProgress >= 100 && !completed) {
            completed = true;
            progressBar.setProgress(newProgress);
            // Read back instead of reusing newProgress because ProgressBar clamps to its max: with
            // max 100, an input of 120 yields 100.
            final int currentProgress2 = progressBar.getProgress();

            // 启动淡出动画
            fadeOutAndHide(currentProgress2);
        } else {
            // 处理进度更新
            animateProgress( newProgress,  currentProgress);
        }
    }


    // 平滑更新进度
    private void animateProgress(int targetValue, int startValue) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", startValue, targetValue);
        animator.setDuration(300);  // 300ms动画时长
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }


    private void fadeOutAndHide(final int startProgress) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        alphaAnimator.setDuration(1500);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());

        // 监听动画进度，同步更新进度值
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取动画进度比例 (0-1)
                float fraction = animation.getAnimatedFraction();
                // 根据动画比例计算当前应该的进度值
                int currentProgress = (int)(startProgress + (100 - startProgress) * fraction);
                progressBar.setProgress(currentProgress);
            }
        });

        alphaAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Resetting to 0 before hiding means the next show starts from an empty bar.
                progressBar.setProgress(0);

                progressBar.setVisibility(View.GONE);
                // Clearing the flag lets the next value of 100 or more start a new fade.
                completed = false;
            }
        });
        alphaAnimator.start();
    }
}
