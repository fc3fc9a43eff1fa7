package com.raltetix.news.qhqss.util;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.CommonResults;
import com.raltetix.news.qhqss.bean.interaction.CommentResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.Dialogs;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Likes and comments of the signed-in user on an item (an interaction, a report), sent under the item's id key. */
public final class Reactions {
    private Reactions() {
    }

    /** Likes the item; the server counts one like a user, and its refusal is shown. {@code liked} runs once it took it. */
    public static void like(final Activity activity, String url, String idKey, int id, final Runnable liked) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put(idKey, id);
        RetrofitClient.getInstance(activity).getCoreApi().submitCommonForm(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(activity, new RequestCallback<CommonResults>() {
                    @Override
                    public void onSuccess(CommonResults result) {
                        if (result.getCode() != 0) {
                            ToastUtil.makeText(activity, result.getMessage()).show();
                            return;
                        }
                        liked.run();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) {
                        ToastUtil.makeText(activity, R.string.bad_net).show();
                    }
                }));
    }

    /** Asks for the comment text, then posts it; {@code counted} runs once the server took it. */
    public static void comment(final Activity activity, final String url, final String idKey, final int id, final Runnable counted) {
        Dialogs.ConfirmDialogBuilder builder = new Dialogs.ConfirmDialogBuilder(activity);
        builder.setInputListener(new Dialogs.CommentInputListener() {
            @Override
            public void onSubmit(String commentContent) {
                JsonObject body = new JsonObject();
                body.addProperty("Token", UserManager.getInstance().getSessionId());
                body.addProperty(idKey, id);
                body.addProperty("CommentContent", commentContent);
                RetrofitClient.getInstance(activity).getCoreApi().postCommentResult(url,
                        RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body.toString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RequestObserver<>(activity, new RequestCallback<CommentResult>() {
                            @Override
                            public void onSuccess(CommentResult result) {
                                ToastUtil.makeText(activity, result.getMessage()).show();
                                if (result.getCode() == 0) {
                                    counted.run();
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetworkError) {
                                ToastUtil.makeText(activity, R.string.bad_net).show();
                            }
                        }));
            }
        });
        builder.createCommentDialog(activity, "").show();
    }
}
