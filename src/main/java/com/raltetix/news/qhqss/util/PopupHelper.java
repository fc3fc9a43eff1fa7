/*
 * Builds and shows PopupWindows for an activity: drop-down option lists under a header layout, a
 * full-screen loading box and a small window at the bottom of the screen. Opening a list popup
 * goes through applyAlphaAndAnimate, which shows a companion view and hands the listener a
 * rotation to play; dismissing it goes through DismissListener, which hides that view and hands
 * over the reverse rotation; a row click reports the type code and row. Each show method
 * overwrites the shared popupView, listView and popupWindow fields, so the helper only refers to
 * the most recently created window. Call setListener before showing a list popup, or the opening
 * animation callback is skipped.
 */
package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.adapter.VolunteerOptionAdapter;
import com.raltetix.news.qhqss.bean.shop.ShopFristAdapter;

import java.util.List;

/**
 * T is the element type of the list handed to VolunteerOptionAdapter in showListPopup.
 */
public class PopupHelper<T> {
    /**
     * May stay null; every callback site checks it before use.
     */
    PopupListener listener;
    private Activity activity;
    private View anchorView;
    private VolunteerOptionAdapter listAdapter = null;
    private ListView listView;
    private ShopFristAdapter shopAdapter;
    private View popupView;
    private PopupWindow popupWindow;
    private String message;
    private final SharedPreferences prefs;
    /**
     * Read once in the constructor from the "PrefsFile" preferences, defaulting to an orange hex
     * value, and passed to both adapter types as their highlight color.
     */
    private final String themeColor;

    public PopupHelper(Activity activity, View anchorView, String message) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.message = message;
        prefs = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        themeColor = prefs.getString("ThemeColor",  "#e76414");
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    /**
     * The int passed to the animation callbacks is the popup type code (0 to 4), not a list row;
     * onItemSelected receives the type code first and the clicked row second.
     */
    public interface PopupListener {
        void onAnimationStart(RotateAnimation animation, int position);
        void onAnimationEnd(RotateAnimation animation, int position);
        void onItemSelected(int rootPosition,int position);
    }
    /**
     * Expects type 0, 1 or 2, the only values that create the adapter and show the window;
     * position is the row preselected in the adapter, and view is the companion view shown while
     * the popup is open.
     */
    public void showListPopup(List<T> lists, final int type, final int position, final View view, final RelativeLayout relativeLayout) {
        popupView = activity.getLayoutInflater().inflate(R.layout.popupwindow, null);
        listView = (ListView) popupView.findViewById(R.id.lsvMore);
        // The three branches differ only in the type value forwarded to the adapter.
        if (type == 0) {
            listAdapter = new VolunteerOptionAdapter(activity,lists,themeColor,type);
            listAdapter.setSelected(position);
        }else if (type == 1) {
            listAdapter = new VolunteerOptionAdapter(activity,lists,themeColor,type);
            listAdapter.setSelected(position);
        }else if (type == 2) {
            listAdapter = new VolunteerOptionAdapter(activity,lists,themeColor,type);
            listAdapter.setSelected(position);
        }
        listView.setAdapter(listAdapter);
        // Invalidates the list so rows redraw with the preselected row marked.
        listAdapter.notifyDataSetInvalidated();
        // Width is the full display width in pixels and height wraps the list rows.
        popupWindow = new PopupWindow(popupView,activity.getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Focusable together with a background drawable, so a touch outside or the back key closes
        // the window and runs DismissListener.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Carries the type code so the dismiss callback reports the same code that opened the
        // popup.
        popupWindow.setOnDismissListener(new DismissListener(type, view));
        // Alpha 1f leaves the activity window fully opaque; the popup then drops below
        // relativeLayout, shifted 20 pixels down.
        if (type == 0) {
            applyAlphaAndAnimate(activity, 1f, 0, view);
            popupWindow.showAsDropDown(relativeLayout, 0, 20);
        }else if (type == 1) {
            applyAlphaAndAnimate(activity, 1f, 1, view);
            popupWindow.showAsDropDown(relativeLayout, 0, 20);
        }else if (type == 2) {
            applyAlphaAndAnimate(activity, 1f, 2, view);
            popupWindow.showAsDropDown(relativeLayout, 0, 20);
        }

        // The clicked row becomes the new selection; dismissing the window runs DismissListener,
        // which hides view too, and the listener then gets the type code and the clicked row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                listAdapter.setSelected(position);
                listAdapter.notifyDataSetInvalidated();
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemSelected(type, position);
                }
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置窗口透明度，显示视图并回调旋转动画
     */
    public void applyAlphaAndAnimate(Activity activity, float alpha, int type, View view) {
        // Writing alpha to the activity's window attributes changes the whole activity, so values
        // below 1 dim it while the popup is up.
        WindowManager.LayoutParams attributes = activity.getWindow()
                .getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
        // Made visible here and hidden again on dismiss or item click.
        view.setVisibility(View.VISIBLE);
        // Type codes 0 to 4 each get a fresh animation; any other code only sets alpha and
        // visibility.
        if (type == 0) {
            if (listener != null) {
                RotateAnimation rotateAnim = createRotateAnimation();
                listener.onAnimationStart(rotateAnim, type);
            }
        }else if (type == 1) {
            if (listener != null) {
                RotateAnimation rotateAnim = createRotateAnimation();
                listener.onAnimationStart(rotateAnim, type);
            }
        }else if (type == 2) {
            if (listener != null) {
                RotateAnimation rotateAnim = createRotateAnimation();
                listener.onAnimationStart(rotateAnim, type);
            }
        }else if (type == 3) {
            if (listener != null) {
                RotateAnimation rotateAnim = createRotateAnimation();
                listener.onAnimationStart(rotateAnim, type);
            }
        }else if (type == 4) {
            if (listener != null) {
                RotateAnimation rotateAnim = createRotateAnimation();
                listener.onAnimationStart(rotateAnim, type);
            }
        }
    }
    /**
     * 显示加载提示框
     */
    public PopupWindow showLoadingPopup() {
        // Rounded background with a 10 pixel radius, colored from a resource, drawn behind the
        // loading content.
        GradientDrawable view = new GradientDrawable();
        view.setCornerRadius(10);
        view.setColor(activity.getResources().getColor(R.color.color_90000000));
        // Shows the constructor's message and hides the upload percentage line.
        View layout = LayoutInflater.from(activity).inflate(R.layout.loading,
                null);
        LinearLayout popupLayout = (LinearLayout) layout
                .findViewById(R.id.process_linear);
        popupLayout.setBackgroundDrawable(view);
        ((TextView) layout.findViewById(R.id.content)).setText(message);
        ((TextView) layout.findViewById(R.id.uploadPercent))
                .setVisibility(View.GONE);
        // Matches the parent in both directions, so the window covers the screen and is centered
        // over the constructor's anchor view.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // Returned so the caller can dismiss it; the field now points to this window instead of
        // any earlier one.
        return popupWindow;
    }


    /**
     * The anchorView parameter hides the field of the same name, so this window is placed relative
     * to the argument.
     */
    public PopupWindow showPopupAtBottom(View contentView, View anchorView)
    {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centered horizontally at the bottom, raised 120 pixels; focusable with a background so
        // touches outside close it, and no dismiss listener is attached.
        popupWindow.showAtLocation(anchorView,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,120);
        return popupWindow;
    }



    /**商店分类页的筛选框*/
    public void showShopPopup(int type, int position, List<String> firstGroupName, List<String> secondGroupName, final View view, final RelativeLayout relativeLayout) {
        popupView = activity.getLayoutInflater().inflate(R.layout.popupwindow, null);
        listView = (ListView) popupView.findViewById(R.id.lsvMore);
        if (type == 3) {
            shopAdapter = new ShopFristAdapter(activity,firstGroupName,secondGroupName,themeColor);
            shopAdapter.setSelectItem(position);
        }else if (type == 4) {
            shopAdapter = new ShopFristAdapter(activity,firstGroupName,secondGroupName,themeColor);
            shopAdapter.setSelectItem(position);
        }
        listView.setAdapter(shopAdapter);
        shopAdapter.notifyDataSetInvalidated();
        // Same window setup as showListPopup: full display width, focusable, and DismissListener
        // carrying the type code.
        popupWindow = new PopupWindow(popupView,activity.getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new DismissListener(type, view));
        if (type == 3) {
            applyAlphaAndAnimate(activity, 1f, 3, view);
            popupWindow.showAsDropDown(relativeLayout, 0, 20);
        }else if (type == 4) {
            applyAlphaAndAnimate(activity, 1f, 4, view);
            popupWindow.showAsDropDown(relativeLayout, 0, 20);
        }

        // Same click handling as the list popup, reporting type 3 or 4 as the first argument.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                shopAdapter.setSelectItem(position);
                shopAdapter.notifyDataSetInvalidated();
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemSelected(type, position);
                }
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 创建旋转的动画
     */
    private RotateAnimation createRotateAnimation() {
        // Turns from 180 to 360 degrees around the view's center over 500 ms; fillAfter keeps the
        // final angle once it ends, and the listener decides which view plays it.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

    /**pop消失监听*/
    class DismissListener implements PopupWindow.OnDismissListener {

        /**
         * Holds the popup type code (0 to 4), not a list row.
         */
        private int position;
        /**
         * Keeps the last reverse animation built, replaced on each dismiss.
         */
        RotateAnimation animation;
        private View view;

        public DismissListener(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public void onDismiss() {
            // Hidden before the callback, so the listener sees the companion view already gone.
            view.setVisibility(View.GONE);
            // Codes 0 to 4 each report a new reverse animation; any other code only hides the
            // view.
            if (position == 0) {
                animation = createReverseAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation, position);
                }
            }else if (position == 1) {
                animation = createReverseAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation, position);
                }
            }else if (position == 2) {
                animation = createReverseAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation, position);
                }
            }else if (position == 3) {
                animation = createReverseAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation, position);
                }
            }else if (position == 4) {
                animation = createReverseAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation, position);
                }
            }


        }

        /**创建逆向的动画 */
        private RotateAnimation createReverseAnimation() {
            // Starts at the same 180 degrees as the opening animation but turns the other way,
            // ending at 0 after 500 ms and holding that angle.
            RotateAnimation rotateAnimation = new RotateAnimation(180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setFillAfter(true);
            return rotateAnimation;
        }
    }
}
