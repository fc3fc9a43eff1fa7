// Stand-in for the news SDK's entry point com.belratix.newssdk.NewsAgent (its feed server can't be had): keeps the settings it is handed and gives a plain recommendation fragment.
package com.belratix.newssdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratix.newssdk.sharesdk.NewsSDKShare;

import java.util.HashMap;
import java.util.Map;

public class NewsAgent {
    private static Context context;
    private static boolean debugMode;
    private static final Map<String, NewsSDKShare> shares = new HashMap<>();
    private static final Map<String, Activity> contentActivities = new HashMap<>();
    private static final Map<String, Fragment> recomFragments = new HashMap<>();

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setShowShare(NewsSDKShare share, String detailKey) {
        shares.put(detailKey, share);
    }

    public static void setContentViewActivity(Activity activity, String detailKey) {
        contentActivities.put(detailKey, activity);
    }

    /** Makes the feed fragment of key; the stand-in's feed has no items. */
    public static void createDefaultRecomFragment(String key, String appName, String detailKey) {
        recomFragments.put(key, new RecomFragment());
    }

    /** @return the fragment made for key, or null */
    public static Fragment getDefaultRecomFragment(String key) {
        return recomFragments.get(key);
    }

    /** The feed: a plain page saying there is nothing to recommend. */
    public static class RecomFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("暂无推荐内容");
            text.setGravity(Gravity.CENTER);
            return text;
        }
    }
}
