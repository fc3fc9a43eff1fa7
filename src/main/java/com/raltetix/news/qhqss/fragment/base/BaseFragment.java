/*
 * Gives fragments shared helpers: a database helper opened on first use and released in onDestroy,
 * one reused tip popup, the app's preference file, a theme color resolved in onCreate, and a login
 * gate. Subclasses must call super.onCreate before reading app, preferences or themeColor, because
 * those fields are set there.
 */
package com.raltetix.news.qhqss.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.weiget.tip.TipBuilder;

/**
 * A simple {@link Fragment} subclass.
 */
public class BaseFragment extends Fragment {
    private volatile NewsDatabaseHelper databaseHelper;
    protected AheadNews2Application app;
    public SharedPreferences preferences;
    public String themeColor;
    TipBuilder tipBuilder;

    /**
     * Opens the ORMLite helper on first use and keeps it. Each OpenHelperManager.getHelper is
     * matched by the releaseHelper in onDestroy, so later calls here take no second reference.
     */
    public NewsDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = com.j256.ormlite.android.apptools.OpenHelperManager.getHelper(getActivity(), NewsDatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Both show methods share one TipBuilder made on first use. Text, layout and position are set
     * again on each call, and the tip dismisses itself.
     */
    public void showTip(int position, String text, boolean layoutFull) {
        if (tipBuilder == null) {
            tipBuilder = TipBuilder.with(getActivity());
        }
        tipBuilder.setText(text).setLayoutFull(layoutFull).setPosition(position).setAutoDismiss(true).show();
    }

    public void showTipWithAlpha(int position, String text, boolean layoutFull, Float alpha) {
        if (tipBuilder == null) {
            tipBuilder = TipBuilder.with(getActivity());
        }
        tipBuilder.setText(text).setLayoutFullWithAlpha(layoutFull, alpha).setPosition(position).setAutoDismiss(true).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AheadNews2Application) getActivity().getApplication();
        preferences = app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // The user's theme config is tried first. When it is absent or gives an empty color, the
        // stored "ThemeColor" preference is read, and the literal is the last fallback.
        if (UserManager.getThemeConfig() != null) {
            themeColor = UserManager.getThemeConfig().getThemeColor();
        }
        if (TextUtils.isEmpty(themeColor)) {
            themeColor = preferences.getString("ThemeColor", "#e76414");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only when a helper was actually taken, and clears the field so a later
        // getDatabaseHelper opens a fresh one.
        if (databaseHelper != null) {
            com.j256.ormlite.android.apptools.OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        if (tipBuilder != null) {
            tipBuilder.dismiss();
        }
    }


    /**
     * A non-empty session id returns true. Otherwise LoginActivity opens with request code 0 and
     * the push-up animation, and false tells the caller to stop the guarded action.
     */
    public boolean isLoggedIn() {
        if (UserManager.getUser().getSessionId() != null && UserManager.getUser().getSessionId().length() > 0) {
            return true;
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 0);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
    }
}
