/*
 * Fetches the newspaper group's settings on an IO thread and handles the answer on the main
 * thread. It then always moves on to TransactionMainTabAct and closes itself. A reply with code 0
 * and data is written out by store: the group goes to NewsPaperGroupPreferences, the theme colour
 * to the "PrefsFile" preferences, and the version, update text and download URL to fields of
 * AheadNews2Application. A failed request or any other reply skips store, so the app runs with
 * whatever was saved before.
 */
package com.raltetix.news.qhqss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.BaseBean;
import com.raltetix.news.qhqss.bean.system.LoginMessjson;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: loads the newspaper group's settings that the app reads and nothing else sets (the
 * signing value, the app's version, update text and download URL, the theme colour), then opens the
 * main tabs. Without an answer the main tabs open with what is stored.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RetrofitClient.getInstance(this).getCoreApi().getNewspaperGroup("https://cmsapi.example/api/Newspaper/GetNewspaperGroup?Id=8850", new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<BaseBean<LoginMessjson>>() {
                    @Override
                    public void onSuccess(BaseBean<LoginMessjson> bean) {
                        // Code 0 with data is the only reply that gets stored. A null bean,
                        // another code or null data falls through to the same navigation without
                        // writing anything.
                        if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                            store(bean.getData());
                        }
                        openMainTabs();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWorkError) {
                        openMainTabs();
                    }
                }));
    }

    private void store(LoginMessjson data) {
        new NewsPaperGroupPreferences(this).setNewsPaperGroup(data.getNewsPaperGroup());
        if (!TextUtils.isEmpty(data.getThemeColor())) {
            // commit writes synchronously, so the colour is saved before openMainTabs starts the
            // next screen. An empty colour keeps the one already stored.
            getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putString("ThemeColor", data.getThemeColor()).commit();
        }
        // The version gates all three fields. With a version present, the update text and URL are
        // copied even when they are empty; without one, none of the three changes.
        if (!TextUtils.isEmpty(data.getAppVersion())) {
            AheadNews2Application app = (AheadNews2Application) getApplication();
            app.appVersion = data.getAppVersion();
            app.appUpdateInfo = data.getAppUpdateInfo();
            app.appUrl = data.getAppUrl();
        }
    }

    private void openMainTabs() {
        startActivity(new Intent(this, TransactionMainTabAct.class));
        // finish removes the splash, so Back from the main tabs does not return here.
        finish();
    }
}
