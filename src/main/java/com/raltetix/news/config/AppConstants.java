package com.raltetix.news.config;

import android.support.v4.app.Fragment;

/**
 * App-wide constants and the static slots through which a fragment is handed to
 * BaseFragmentActivity (set the slot, then start the activity).
 */
public class AppConstants {
    /** Analytics events (AnalyticsManager) are sent only when this is on. */
    public static final boolean ANALYTICS_ENABLED = true;
    /** The newspaper group this app belongs to. */
    public static final String ANALYTICS_ORGANIZATION = "8850";
    public static final String ANALYTICS_APPLICATION_ID = "com.raltetix.news.config";

    /** Fragment slots read (and cleared) by BaseFragmentActivity. */
    public static Fragment pendingFragment;
    public static Fragment targetFragment;
    public static Fragment fragmentToShow;
    public static Fragment govWindowFragment;
    /** 1: the target fragment has a light status bar that needs dark icons. */
    public static int targetFragmentType;

    /** BaseFragmentActivity extras; the names callers use for the same extra share one key. */
    public static final String EXTRA_TITLE = "title";
    /**
     * Same key as EXTRA_TITLE, so an extra put under one of these names is read under the others.
     */
    public static final String KEY_FRAGMENT_TITLE = EXTRA_TITLE;
    public static final String fragmentTitleExtra = EXTRA_TITLE;
    public static final String EXTRA_HAS_TITLE = "hasTitle";
    /**
     * Same key as EXTRA_HAS_TITLE.
     */
    public static final String EXTRA_SHOW_TITLE_BAR = EXTRA_HAS_TITLE;
    public static final String fragmentOptionExtra = EXTRA_HAS_TITLE;
    public static final String EXTRA_SHOW_BACK = "showBack";
    /**
     * Same key as EXTRA_SHOW_BACK.
     */
    public static final String fragmentFlagExtra = EXTRA_SHOW_BACK;

    public static int interactionState;
    public static boolean hasTopArticles;
}
