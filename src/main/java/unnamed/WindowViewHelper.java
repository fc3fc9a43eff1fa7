/*
 * Puts one view into its own panel window through the system WindowManager, then moves or removes
 * it. Layout parameters are built on the first add and reused until a full dismiss drops them, so
 * x and y passed to a later add are ignored and only the size is reset. updatePosition is what
 * moves the view. Any exception while updating or removing clears windowManager, which the next
 * add fetches again.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class WindowViewHelper {
    public WindowManager.LayoutParams layoutParams;
    private View view;
    public WindowManager windowManager;

    /**
     * An exception from the lookup is printed and leaves the previous windowManager, which may be
     * null.
     */
    public WindowManager initWindowManager(Context context) {
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return windowManager;
    }

    private WindowViewHelper(Context context) {
        initWindowManager(context);
    }

    /**
     * The constructor already looks up the window manager, so a new instance is ready to add a
     * view.
     */
    public static WindowViewHelper create(Context context) {
        return new WindowViewHelper(context);
    }

    public void addWrapContentView(Context context, View view, int x, int y) {
        // Fetches the manager again after a failure in updatePosition or dismissView set it to
        // null.
        if (null == windowManager) initWindowManager(context);

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input keeps going to the window below.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = x;
            layoutParams.y = y;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        this.view = view;
        windowManager.addView(view, layoutParams);
    }

    /**
     * 全屏
     */
    public void addFullScreenView(Context context, View view, int x, int y) {
        if (null == windowManager) initWindowManager(context);
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            layoutParams.format = PixelFormat.RGBA_8888;
            //不会获取焦点
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = x;
            layoutParams.y = y;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        this.view = view;
        windowManager.addView(view, layoutParams);
    }

    /**
     * Does nothing before the first add or after a failure; a failure here clears windowManager.
     */
    public void updatePosition(int x, int y) {

        if (null == layoutParams || windowManager == null) {
            return;
        }

        try {
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(view, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            windowManager = null;
        }
    }

    /**
     * Returns early when nothing has been added. With justRemoveView the view only leaves the
     * window, and layoutParams are kept, so a later add returns to the same spot. Otherwise the
     * parameters are dropped, direct ImageView children or the view itself are recycled, and the
     * view reference is cleared.
     */
    public void dismissView(boolean justRemoveView) {
        if (null == layoutParams || view == null) {
            return;
        }

        LogUtil.logInfo("hzsdk", "stop show...");
        try {
            if (justRemoveView) {
                windowManager.removeView(view);
            } else {
                // Removes the view only while it still has a parent, so a view already taken out
                // by justRemoveView is not removed twice.
                if (view.getParent() != null) {
                    windowManager.removeView(view);
                }
                layoutParams = null;

                if (view != null) {
                    if (view instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) view;
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View childAt = ((ViewGroup) view).getChildAt(i);
                            if (childAt instanceof ImageView) {
                                DeviceUtil.recycleView(childAt);
                            }
                        }
                    } else if (view instanceof ImageView) {
                        DeviceUtil.recycleView(view);
                    }
                }

                view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            windowManager = null;
        }
    }
}
