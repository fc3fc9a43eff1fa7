/*
 * Shows the current cache size and clears the caches on a tap. The memory images and the database
 * are cleared on the main thread. The image disk cache is cleared on a new thread, which then
 * posts the size refresh back to the UI thread.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.util.CacheUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.weiget.ToastUtil;

/**
 * 设置: the size of the image cache (CacheUtil); a tap clears it (ImageDisplayUtils) together with the cached news
 * tables of the local database (NewsDatabaseHelper.clearAllData).
 */
public class SettingActivity extends BaseActivity {

    /**
     * Written only on the main thread, from onCreate and from the runOnUiThread callback.
     */
    private TextView sizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        PlainScreen.titleBar(this, getString(R.string.act_setting));
        sizeView = (TextView) findViewById(R.id.tv_cache_size);
        showCacheSize();
        findViewById(R.id.ll_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The memory cache is cleared right here on the main thread; the disk cache is
                // handled separately below.
                ImageDisplayUtils.clearMemory(SettingActivity.this);
                new Thread(new Runnable() {
                    @Override
                    public void run() { // off the main thread the disk cache is cleared before the size is read again
                        ImageDisplayUtils.clearDiskCache(getApplicationContext());
                        // The TextView may only be touched on the UI thread, so the new size is
                        // posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCacheSize();
                            }
                        });
                    }
                }).start();
                // The database clearing runs on the main thread straight away, while the disk
                // thread may still be working, and releaseHelper follows at once to balance
                // getHelper.
                NewsDatabaseHelper helper = OpenHelperManager.getHelper(SettingActivity.this, NewsDatabaseHelper.class);
                helper.clearAllData(helper.getWritableDatabase(), helper.getConnectionSource());
                OpenHelperManager.releaseHelper();
                // The toast can appear before the disk thread ends, so the size shown may only
                // update a moment later.
                ToastUtil.makeText(SettingActivity.this, R.string.act_cache_cleared).show();
            }
        });
    }

    private void showCacheSize() {
        sizeView.setText(Formatter.formatFileSize(this, CacheUtil.getCacheSize()));
    }
}
