/*
 * Turns vertical scrolls from a GestureDetector into volume or brightness changes. onScroll picks
 * the target by which half of the screen the gesture began in. It applies one fixed step per
 * scroll event: 0.1 of a music-stream index for volume, or 10/255 of window brightness. The volume
 * level is kept as a float between calls so that small steps can accumulate; brightness is read
 * back from the window each time.
 */
package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 手势调节音量和亮度
 */
public class VolumeBrightnessGesture implements GestureDetector.OnGestureListener {
    /**
     * Fractional music volume index, kept across calls so 0.1 steps add up before the integer cast
     * changes the stream.
     */
    private float volumeLevel;
    private Activity activity;

    public VolumeBrightnessGesture(Activity context) {
        this.activity = context;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true reports the down event as handled.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // The starting x of the gesture decides the half, so dragging across the middle does not
        // switch targets.
        float mOldX = e1.getX();
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int screen = manager.getDefaultDisplay().getWidth();

        // 右半屏调音量，左半屏调亮度
        if (((e1.getY() - e2.getY()) > 0.5) && (Math.abs(distanceY) > 0.5)) {
            if (mOldX > screen / 2) {
                adjustVolume(0.1f);
            } else {
                adjustBrightness(10f);
            }
        }

        if (((e1.getY() - e2.getY()) < 0.5) && (Math.abs(distanceY) > 0.5)) {

            if (mOldX > screen / 2) {
                adjustVolume(-0.1f);
            } else {
                adjustBrightness(-10f);
            }
        }
        // Returning false leaves the scroll reported as unconsumed even though a step was applied.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    // 调整音量大小
    public void adjustVolume(float percent) {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A level of 0 triggers a reread of the system volume, which also happens after the level
        // has been clamped to 0.
        if (volumeLevel == 0) {
            volumeLevel = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Example: with the stream at 7 and max 15, one step gives 7.1, which is still set as 7;
        // about ten steps reach index 8.
        volumeLevel = (volumeLevel + percent);
        // Clamped to the stream's range 0..max before the cast truncates it to an index.
        if (volumeLevel > max) {
            volumeLevel = max;
        }
        if (volumeLevel < 0) {
            volumeLevel = 0;
        }
        am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volumeLevel, 0);
    }

    public void adjustBrightness(float percent) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A step of 10 adds 10/255, about 0.039. A window brightness of -1, which means "follow
        // system", first takes the current system level as its start.
        if (lp.screenBrightness < 0) {
            try {
                lp.screenBrightness = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255f;
            } catch (Settings.SettingNotFoundException ignored) {
            }
        }
        // If the setting lookup failed, the value stays negative. Example: -1 + 10/255 is about
        // -0.96, which the floor below lifts to 0.01.
        lp.screenBrightness = lp.screenBrightness + (percent / 255);
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness < 0.01) {
            lp.screenBrightness = (float) 0.01;
        }
        // Changes apply only to this activity's window, not to the system brightness setting.
        activity.getWindow().setAttributes(lp);
    }
}
