package com.raltetix.news.qhqss.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;

import java.util.List;
import java.util.TreeSet;

/**
 * The plain screens of the activities that the app starts: a title bar with a back button, and
 * below it the extras the screen was handed, one fragment, or a row of tabs over fragments.
 */
public final class PlainScreen {

    private PlainScreen() {
    }

    /** Sets the title bar of the current layout: the title text and the back button. */
    public static void titleBar(final Activity activity, CharSequence title) {
        ((TextView) activity.findViewById(R.id.tv_title)).setText(title);
        // Color.parseColor throws IllegalArgumentException if the stored theme color is not a
        // valid color string.
        activity.findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(UserManager.getThemeConfig().getThemeColor()));
        activity.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** Shows the title and each extra of the activity's intent as "key: value" lines. */
    public static void showExtras(Activity activity, CharSequence title) {
        activity.setContentView(R.layout.activity_extras);
        titleBar(activity, title);
        ((TextView) activity.findViewById(R.id.tv_content)).setText(describe(activity.getIntent()));
    }

    /** The intent's extras, one "key: value" line each, in key order. */
    public static String describe(Intent intent) {
        StringBuilder text = new StringBuilder();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The TreeSet sorts the keys so that the lines come in a fixed order, since a Bundle's
            // key order is not defined.
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        return text.toString();
    }

    /** The first non-empty string extra among the keys, else "". */
    public static String extra(Intent intent, String... keys) {
        for (String key : keys) {
            // Any type of extra counts through toString: an int extra 5 gives "5".
            Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                return value.toString();
            }
        }
        return "";
    }

    /** Puts the first non-empty extra of the sources under the key, unless the key has one already. */
    public static void alias(Intent intent, String key, String... sources) {
        // A non-empty value already under the key wins; an empty string there counts as absent and
        // is overwritten.
        if (extra(intent, key).length() == 0) {
            String value = extra(intent, sources);
            if (value.length() > 0) {
                intent.putExtra(key, value);
            }
        }
    }

    /** The first non-empty string extra among the keys, else the string resource. */
    public static String title(Activity activity, int fallback, String... keys) {
        String title = extra(activity.getIntent(), keys);
        return title.length() > 0 ? title : activity.getString(fallback);
    }

    /** Shows one fragment under the title bar. */
    public static void showFragment(FragmentActivity activity, CharSequence title, Fragment fragment) {
        activity.setContentView(R.layout.activity_tabs);
        titleBar(activity, title);
        // activity_tabs is shared with showTabs, so its tab row is hidden here.
        activity.findViewById(R.id.columnm_linear).setVisibility(View.GONE);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    /** Shows a row of tabs, one per name, over the fragment of the selected tab (the first at start). */
    public static void showTabs(FragmentActivity activity, CharSequence title, List<String> names,
                                List<Fragment> fragments) {
        activity.setContentView(R.layout.activity_tabs);
        tabs(activity, title, names, fragments);
    }

    /** As showTabs, in a layout already set that includes activity_tabs. */
    public static void tabs(final FragmentActivity activity, CharSequence title, List<String> names,
                            final List<Fragment> fragments) {
        titleBar(activity, title);
        final LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.columnm_linear);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView tab = new TextView(activity);
            tab.setText(names.get(i));
            tab.setGravity(Gravity.CENTER);
            // The padding is in pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(activity, tabs, fragments, index);
                }
            });
            // Width 0 with weight 1 makes the tabs share the row equally.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // With no fragments the tab row is built but no tab is selected.
        if (!fragments.isEmpty()) {
            select(activity, tabs, fragments, 0);
        }
    }

    private static void select(FragmentActivity activity, LinearLayout tabs, List<Fragment> fragments, int index) {
        int theme = Color.parseColor(UserManager.getThemeConfig().getThemeColor());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? theme : Color.DKGRAY);
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                // Each fragment is added once and then only shown or hidden, so it keeps its view
                // and state between tab switches.
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.fl_content, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // A tap after onSaveInstanceState does not throw, but this switch may be lost when the
        // state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The full-screen button of a row's video: asks for landscape, or for portrait when the video is
     * full screen already; fullScreen moves it once the orientation has changed.
     */
    public static void toggleFullScreen(Activity activity, View video) {
        activity.setRequestedOrientation(isFullScreen(activity, video)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * In landscape the frame of a row's video (the video, its controller and its full-screen button)
     * covers the window; in portrait it goes back to its place in the row. Returns the video while it
     * covers the window and null once it is back, so that the host forgets it.
     */
    public static View fullScreen(Activity activity, View video, Configuration config) {
        boolean full = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // With no video, or with the video already in the requested state, nothing moves; the
        // video is still returned in landscape so the host keeps it.
        if (video == null || full == isFullScreen(activity, video)) {
            return full ? video : null;
        }
        // Expects the video inside its frame, and the frame inside the row's container.
        View frame = (View) video.getParent();
        ViewGroup from = (ViewGroup) frame.getParent();
        // Going full screen records the row container, the frame's index and its layout params.
        // Coming back reads them from the frame's tag, which only an earlier full-screen move
        // sets.
        Object[] place = full ? new Object[]{from, from.indexOfChild(frame), frame.getLayoutParams()} : (Object[]) frame.getTag();
        from.removeView(frame);
        frame.setTag(place);
        if (full) {
            frame.setBackgroundColor(Color.BLACK);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            ((ViewGroup) place[0]).addView(frame, (Integer) place[1], (ViewGroup.LayoutParams) place[2]);
        }
        // The second argument is the mask, so only FLAG_FULLSCREEN changes: set in landscape,
        // cleared in portrait.
        activity.getWindow().setFlags(full ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return full ? video : null;
    }

    private static boolean isFullScreen(Activity activity, View video) {
        // True when the frame is a direct child of the content view, where fullScreen puts it.
        return video.getParent().getParent() == activity.findViewById(android.R.id.content);
    }
}
