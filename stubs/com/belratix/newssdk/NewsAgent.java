// Stand-in for the news SDK's entry point com.belratix.newssdk.NewsAgent (its feed server can't be had): keeps the settings it is handed; its recommendation fragment lists the feed it loads from the backend stand-in (/newssdk/recommend), opens a row in the detail activity the app hands it and shares a row through the share hook the app hands it.
package com.belratix.newssdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belratix.newssdk.sharesdk.NewsSDKShare;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.qhqss.requestnet.BackendHost;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAgent {
    /** The SDK's feed server; news.backend points it at the backend stand-in. */
    static final String FEED_URL = "https://newssdk.belratix.example/newssdk/recommend";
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

    /** Makes the feed fragment of key: the feed of appName, whose rows open the detail activity of detailKey. */
    public static void createDefaultRecomFragment(String key, String appName, String detailKey) {
        Bundle args = new Bundle();
        args.putString("appName", appName);
        args.putString("detailKey", detailKey);
        RecomFragment fragment = new RecomFragment();
        fragment.setArguments(args);
        recomFragments.put(key, fragment);
    }

    /** @return the fragment made for key, or null */
    public static Fragment getDefaultRecomFragment(String key) {
        return recomFragments.get(key);
    }

    /** The feed: the rows of the feed server (title, source and time, and a share), or a plain line when it has none. */
    public static class RecomFragment extends Fragment {
        private final List<JsonObject> items = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final Context ctx = inflater.getContext();
            FrameLayout root = new FrameLayout(ctx);
            ListView list = new ListView(ctx);
            TextView empty = new TextView(ctx);
            empty.setText("暂无推荐内容");
            empty.setGravity(Gravity.CENTER);
            root.addView(list);
            root.addView(empty);
            list.setEmptyView(empty);
            final ArrayAdapter<JsonObject> adapter = new ArrayAdapter<JsonObject>(ctx, 0, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    LinearLayout row = new LinearLayout(ctx);
                    row.setOrientation(LinearLayout.VERTICAL);
                    row.setPadding(32, 24, 32, 24);
                    TextView title = new TextView(ctx);
                    title.setTextSize(16);
                    title.setTextColor(Color.BLACK);
                    title.setText(text(getItem(position), "Title"));
                    TextView meta = new TextView(ctx);
                    meta.setTextSize(12);
                    meta.setText(text(getItem(position), "Source") + "  " + text(getItem(position), "PublishTime"));
                    final JsonObject item = getItem(position);
                    TextView share = new TextView(ctx);
                    share.setText("分享");
                    share.setGravity(Gravity.END);
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            share(item);
                        }
                    });
                    row.addView(title);
                    row.addView(meta);
                    row.addView(share);
                    return row;
                }
            };
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Activity detail = contentActivities.get(getArguments().getString("detailKey"));
                    if (detail != null) {
                        startActivity(new Intent(getActivity(), detail.getClass())
                                .putExtra("url", text(items.get(position), "Url"))
                                .putExtra("title", text(items.get(position), "Title")));
                    }
                }
            });
            load(adapter);
            return root;
        }

        /** The platform picked, the row goes to the share hook of the detail key as the SDK's share JSON. */
        private void share(final JsonObject item) {
            final NewsSDKShare hook = shares.get(getArguments().getString("detailKey"));
            final String[] types = {"Wechat", "WechatMoments", "SinaWeibo", "QQ"};
            new AlertDialog.Builder(getActivity()).setItems(new String[]{"微信", "朋友圈", "微博", "QQ"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JsonObject data = new JsonObject();
                    data.addProperty("Title", text(item, "Title"));
                    data.addProperty("Itemid", text(item, "Id"));
                    data.addProperty("Img", text(item, "Img"));
                    data.addProperty("Uri", text(item, "Url"));
                    data.addProperty("ShareType", types[which]);
                    if (hook != null) hook.showShare(data.toString(), getActivity());
                }
            }).show();
        }

        private void load(final ArrayAdapter<JsonObject> adapter) {
            final String app = getArguments().getString("appName");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<JsonObject> rows = new ArrayList<>();
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(BackendHost.rewrite(FEED_URL
                                + "?App=" + URLEncoder.encode(app, "UTF-8") + "&PageIndex=1&PageSize=20")).openConnection();
                        try (InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("data")) {
                                rows.add(e.getAsJsonObject());
                            }
                        } finally {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        if (debugMode) e.printStackTrace();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            items.clear();
                            items.addAll(rows);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }

        private static String text(JsonObject item, String field) {
            return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
        }
    }
}
