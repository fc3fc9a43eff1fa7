package com.raltetix.news.qhqss.recruit.util;

import android.content.Context;

import com.google.gson.Gson;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.requestnet.ApiService;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The recruit server's calls, as ReleaseJobFragment makes PublishJob's: paths beside it on the same
 * host, the session Token and AuthorizationCode with each, JSON bodies, the answer on the main
 * thread.
 */
public final class RecruitRequest {
    private static final String HOST = "https://plugs-api.example/api/Hiring/";

    private RecruitRequest() {
    }

    public interface Done<T> {
        void onDone(T t);
    }

    public static ApiService api(Context context) {
        return RetrofitClient.getInstance(context).getRecruitApi();
    }

    public static String url(String verb) {
        return HOST + verb;
    }

    /** The path of a body call: Token and AuthorizationCode in its query, as PublishJob's. */
    public static String postUrl(String verb) {
        return url(verb) + "?Token=" + UserManager.getInstance().getSessionId() + "&AuthorizationCode=YOUR_AUTHORIZATION_CODE";
    }

    /** Token and AuthorizationCode, then the pairs given (name, value, name, value ...). */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("AuthorizationCode", "YOUR_AUTHORIZATION_CODE");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    public static RequestBody json(Object data) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(data));
    }

    /** Runs the call; done gets its answer on the main thread (a failed call hands on nothing). */
    public static <T> void send(Context context, Observable<T> call, final Done<T> done) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<T>(context, new RequestCallback<T>() {
                    @Override
                    public void onSuccess(T t) {
                        done.onDone(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) {
                    }
                }));
    }
}
