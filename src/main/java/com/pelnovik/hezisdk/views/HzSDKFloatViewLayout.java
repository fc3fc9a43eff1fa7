/*
 * Puts a draggable activity icon in its own application window. setData must come before show,
 * because show reads bannerIcon. show creates the window parameters and adds the view through
 * WindowManager. onTouchEvent turns each gesture into either a tap, which opens the page, or a
 * drag, which moves the window and then calls settle on release. params and viewManager are shared
 * between show, the touch handling and settle.
 */
package com.pelnovik.hezisdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.utils.HzSDKFileUtils;

import unnamed.BannerIcon;
import unnamed.FloatViewManager;
import unnamed.HzSdkManager;

/**
 * Small floating activity icon in its own window: it can be dragged, a tap opens the activity's
 * page. On release it keeps to the nearer side (iconAutoPullOver), half hides there
 * (iconAutoHidden) and turns half transparent (iconAutoTransparent).
 */
public class HzSDKFloatViewLayout extends FrameLayout {
    public WindowManager viewManager;
    private WindowManager.LayoutParams params;
    private ImageView icon;
    private HzSDKListener listener;
    private BannerIcon bannerIcon;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN.
     */
    private float downX, downY;
    /**
     * The window position at ACTION_DOWN; each move adds the finger's total offset to these
     * values.
     */
    private int startX, startY;
    /**
     * Set once the finger passes the touch slop, and it stays set for the rest of the gesture; on
     * release it decides between a tap and a drag.
     */
    private boolean moved;

    public HzSDKFloatViewLayout(Context context) {
        super(context);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null bitmap (a gif icon) shows the saved gif's first frame.
     */
    public void setData(HzSDKListener listener, Bitmap bitmap, BannerIcon bannerIcon) {
        this.listener = listener;
        this.bannerIcon = bannerIcon;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(new HzSDKFileUtils(getContext()).getGifFile().getPath());
        }
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        }
    }

    public void show(PointF position) {
        viewManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        // LEFT|TOP makes params.x and params.y offsets from the screen's top-left corner, the same
        // origin as the raw touch coordinates and screenWidth used in settle.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = (int) position.x;
        params.y = (int) position.y;
        viewManager.addView(this, params);
        // The icon starts half transparent, and returns to that state after each drag.
        if (bannerIcon.iconAutoTransparent) {
            setAlpha(0.5f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before show there is no window to move, so the event is handled as in a plain view.
        if (params == null || viewManager == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                // Full opacity while the icon is touched; only settle, after a drag, dims it
                // again, so after a tap it stays opaque.
                setAlpha(1f);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Movement within the slop on both axes still counts as a tap, so small jitter
                // does not start a drag.
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (moved) {
                    // Offsets are measured from the down position rather than added step by step,
                    // so rounding does not add up over many moves.
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    viewManager.updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    FloatViewManager.getInstance().openWebView(getContext(), bannerIcon.action, listener);
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        // Consumes every event, including the down, so the later move and up events reach this
        // view.
        return true;
    }

    private void settle() {
        if (bannerIcon.iconAutoPullOver) {
            // Compares the icon's centre with the screen's centre: with screenWidth 1080, width
            // 100 and x 400, 450 < 540 gives left.
            boolean left = params.x + getWidth() / 2 < HzSdkManager.screenWidth / 2;
            if (bannerIcon.iconAutoHidden) {
                // Half the icon lies off screen: x becomes -50 on the left, or 1030 on the right,
                // for the numbers above.
                params.x = left ? -getWidth() / 2 : HzSdkManager.screenWidth - getWidth() / 2;
            } else {
                // The icon sits flush with the edge: x becomes 0, or 980 for the numbers above.
                params.x = left ? 0 : HzSdkManager.screenWidth - getWidth();
            }
            viewManager.updateViewLayout(this, params);
        }
        if (bannerIcon.iconAutoTransparent) {
            setAlpha(0.5f);
        }
    }
}
