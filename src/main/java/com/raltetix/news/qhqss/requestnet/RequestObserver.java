/*
 * Adapts an RxJava Observer to a RequestCallback. Subscription triggers onStart. Each emitted
 * value goes to onSuccess and then onFinish; an error goes to onFinish and then onFailure, with a
 * flag that marks network failures. Exceptions thrown by onSuccess or onFailure are printed and
 * swallowed, so they never reach the stream.
 */
package com.raltetix.news.qhqss.requestnet;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.raltetix.news.qhqss.util.LogUtil;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 网络请求的检测
 * @param <T> 泛型
 */

public class RequestObserver<T> implements Observer<T> {
    protected Context context;
    private RequestCallback<T> callback;

    public RequestObserver(Context context, RequestCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable pD) {
        callback.onStart();
    }

    @Override
    public void onNext(T t) {
        try {
            callback.onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onFinish still runs when onSuccess throws, because the catch above stops the exception
        // here.
        callback.onFinish();
    }

    // 所有错误码目前都不做处理
    private void mapCodeToIndex(String s) {
        switch (s) {
            case "5":

                break;
            case "6":
                break;
            case "7":
                break;
            case "8":
                break;
            case "9":
                break;
            case "10":
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("retrofit","onError: "+e.getMessage());
        // Here onFinish comes before onFailure, the reverse of the order on the success path.
        callback.onFinish();
        try {
              // Only these four exception types count as network errors; any other error, such as
              // an HTTP error status or a parsing failure, passes false.
              if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException){
                callback.onFailure(e, true);
            } else{
                callback.onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onComplete() {
        // Forwarded alone; onNext has already called onFinish for each value.
        callback.onComplete();
    }







}
