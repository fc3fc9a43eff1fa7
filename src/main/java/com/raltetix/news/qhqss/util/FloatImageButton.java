/*
 * Adds a draggable floating ImageView to a RelativeLayout. addFloatButton stores the image and
 * size in static fields, then builds an instance that measures the screen once and attaches the
 * view. While dragging, the touch listener moves the view by raw-coordinate deltas clamped to the
 * measured screen. On release it writes the position into layout params and animates the button to
 * the nearer left or right edge. The static lastPosition keeps the snapped margins, per-instance
 * fields track the current gesture, and a drag of more than 5 px suppresses the click listener.
 */
package com.raltetix.news.qhqss.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FloatImageButton {

    /**
     * Static, so each addFloatButton call overwrites the image, width and height for every
     * instance. That includes the layout params that are rebuilt on release and after snapping.
     */
    private static int imageResId;

    private static int buttonWidth;
    private static int buttonHeight;

    /**
     * -1 means the screen has not been measured yet. measureScreen fills both values once, and
     * they then persist for all later buttons.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    private ImageView imageView;
    private Activity activity;
    /**
     * Pointer position at ACTION_DOWN, kept unchanged for the whole gesture so ACTION_UP can
     * measure the total travel.
     */
    private int startRawX;
    private int startRawY;
    /**
     * Pointer position at the previous touch event. It is advanced after each ACTION_MOVE, so each
     * move applies only the delta since the last event.
     */
    private int downRawX;
    private int downRawY;
    // 上一次位置
    private static int[] lastPosition;
    /**
     * Set on ACTION_UP when the pointer travelled more than 5 px in either axis, and returned from
     * onTouch.
     */
    private boolean moved = false;

    /**
     * Creates and attaches a view, so it must run on the UI thread. The returned ImageView is the
     * one already added to parentLayout.
     */
    public static ImageView addFloatButton(Activity activity, RelativeLayout parentLayout, int imageResId,
                                           int buttonWidth, int buttonHeight, View.OnClickListener listener) {
        FloatImageButton.imageResId = imageResId;
        FloatImageButton.buttonWidth = buttonWidth;
        FloatImageButton.buttonHeight = buttonHeight;
        // The static fields are assigned before construction because createImageView and
        // layoutView read them.
        FloatImageButton header = new FloatImageButton(activity);
        ImageView imageView = header.createImageView(listener);
        parentLayout.addView(imageView);
        return imageView;
    }

    private FloatImageButton(Activity activity) {
        measureScreen(activity);
        this.activity = activity;
        // Every constructor resets this shared array, so a newly created button takes the default
        // placement in layoutView.
        lastPosition = new int[]{0, 0};
    }

    private ImageView createImageView(View.OnClickListener listener) {
        // Repeated calls on one instance return the view already built; addFloatButton calls this
        // once per new instance.
        if (imageView != null) {
            return imageView;
        }
        imageView = new ImageView(activity);
        imageView.setClickable(true);
        imageView.setFocusable(true);
        imageView.setImageResource(imageResId);
        layoutView(imageView);
        imageView.setOnClickListener(listener);
        attachTouchListener(imageView);
        return imageView;
    }

    private void layoutView(View v) {
        int x = lastPosition[0];
        int y = lastPosition[1];
        // Zero in both coordinates means no saved position. The default is 10 dp from the left and
        // 8 dp below the status bar, anchored with parent-top and parent-left rules.
        if (x == 0 && y == 0) {
            RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            int marginTop = ScreenUtil.getStatusBarHeight((Context) activity) +
                    DensityUtil.dp2px(activity, 8f);
            lpLeft.setMargins(DensityUtil.dp2px(activity, 10f), marginTop, 0, 0);
            lpLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            v.setLayoutParams(lpLeft);
        } else {
            // A saved position becomes plain left and top margins with no alignment rules,
            // matching the params written on release.
            RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            lpLeft.setMargins(x, y, 0, 0);
            v.setLayoutParams(lpLeft);
        }
    }

    /**
     * createImageView calls this, so the button created there is draggable.
     */
    private void attachTouchListener(final ImageView imageView) {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Each gesture starts unmoved. Returning false here leaves the down event
                        // to the view's own handling, so a click can still register.
                        moved = false;
                        startRawX = (int) event.getRawX();
                        downRawX = (int) event.getRawX();
                        startRawY = (int) event.getRawY();
                        downRawY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        // Offsets are measured against the previous event, not the start. Example:
                        // pointer at x=400 and then at 412 moves the view 12 px right.
                        int xOff = moveX - downRawX;
                        int yOff = moveY - downRawY;
                        int leftMargin = v.getLeft() + xOff;
                        int topMargin = v.getTop() + yOff;
                        int rightMargin = v.getRight() + xOff;
                        int bottomMargin = v.getBottom() + yOff;

                        // 限制在屏幕范围内
                        if (leftMargin < 0) {
                            leftMargin = 0;
                            rightMargin = leftMargin + v.getWidth();
                        }
                        if (rightMargin > screenWidth) {
                            rightMargin = screenWidth;
                            leftMargin = rightMargin - v.getWidth();
                        }
                        if (topMargin < 0) {
                            topMargin = 0;
                            bottomMargin = topMargin + v.getHeight();
                        }
                        if (bottomMargin > screenHeight) {
                            bottomMargin = screenHeight;
                            topMargin = bottomMargin - v.getHeight();
                        }
                        // layout() moves the view at once but leaves its layout params unchanged,
                        // so a layout pass before ACTION_UP would put it back.
                        v.layout(leftMargin, topMargin, rightMargin, bottomMargin);

                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        int endRawX = (int) event.getRawX();
                        int endRawY = (int) event.getRawY();
                        int xOff = Math.abs(endRawX - startRawX);
                        int yOff = Math.abs(endRawY - startRawY);
                        // Travel is measured from the ACTION_DOWN point, so a drag that ends
                        // within 5 px of where it began still counts as a tap.
                        if (5 < xOff || 5 < yOff) {
                            moved = true;
                        } else {
                            moved = false;
                        }

                        // Storing the dragged position as margins keeps it across layout passes;
                        // the new params drop the alignment rules used at creation.
                        RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
                        lpLeft.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(lpLeft);

                        snapToEdge(imageView);

                        break;
                    }

                }
                // After a drag, returning true consumes ACTION_UP, so the view's own handling, and
                // with it the click listener, never sees it.
                return moved;
            }
        });
    }

    // 吸附到最近的左右屏幕边缘
    private void snapToEdge(final View child) {
        // Compares the left edge with half the display width. Example: display 1080, button 150,
        // left 700 is not below 540, so the button slides right by 1080 - 700 - 150 = 230 px and
        // ends at margin 930.
        if (child.getLeft() < ScreenUtil.getDisplaySize(activity).x / 2) {
            // Translating by -left brings the left edge to x=0. fillAfter holds it there until
            // onAnimationEnd moves the real layout.
            TranslateAnimation animation = new TranslateAnimation(0, (float) -child.getLeft(), 0, 0);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            animation.setRepeatMode(0);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                @TargetApi(16)
                public void onAnimationEnd(Animation animation) {
                    // The animation is cleared before the margins change, so the held translation
                    // is not applied on top of the new position.
                    child.clearAnimation();
                    RelativeLayout.LayoutParams lpLeft =
                            new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
                    lpLeft.setMargins(0, child.getTop(), 0, 0);
                    child.setLayoutParams(lpLeft);
                    child.postInvalidateOnAnimation();
                    // The snapped margins are saved for layoutView.
                    lastPosition[0] = 0;
                    lastPosition[1] = child.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            child.startAnimation(animation);
        } else {
            TranslateAnimation animation = new TranslateAnimation(0, (float) (ScreenUtil.getDisplaySize(activity).x - child.getLeft() - child.getWidth()), 0, 0);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setRepeatMode(0);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @RequiresApi(api = 16)
                @Override
                public void onAnimationEnd(Animation animation) {
                    child.clearAnimation();
                    RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
                    // The right-edge margin is the display width minus the button width; it is
                    // also stored in lastPosition.
                    lpLeft.setMargins(ScreenUtil.getDisplaySize(activity).x - child.getWidth(), child.getTop(), 0, 0);
                    child.setLayoutParams(lpLeft);
                    child.postInvalidateOnAnimation();
                    lastPosition[0] = ScreenUtil.getDisplaySize(activity).x - child.getWidth();
                    lastPosition[1] = child.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            child.startAnimation(animation);

        }
    }

    /**
     * Runs only while screenHeight is still -1, so later buttons reuse the size measured for the
     * first activity.
     */
    private void measureScreen(Activity activity) {
        if (screenHeight < 0) {
            Point size = ScreenUtil.getDisplaySize(activity);
            screenWidth = size.x;
            // The status bar height is subtracted, so bottom clamping during a drag stops that
            // many pixels above the display height.
            screenHeight = size.y - ScreenUtil.getStatusBarHeight((Context) activity);
        }
    }

}
