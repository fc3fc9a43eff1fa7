/*
 * Base class for request callbacks driven by RequestObserver; only onSuccess and onFailure must be
 * implemented, and every other hook has an empty default.
 */
package com.raltetix.news.qhqss.requestnet;

/**
 * 网络请求的回调
 * @param <T> 返回参数的泛型
 */

public abstract class RequestCallback<T> {

    /**
     * Subclasses are told that a request started through onPrepare.
     */
    protected void onStart() {
        onPrepare();
    }




    public void onCancel() {
    }

    public abstract void onSuccess(T t);


    protected abstract void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception;


    public void onComplete() {

    }

    protected void onBeforeSuccess(T t) throws Exception {

    }

    public void onRetry() {

    }

    public void onPrepare() {

    }


    public void onProgress() {

    }

    /**
     * 请求结束的回调，成功和失败时都会调用
     */
    protected void onFinish(){

    }



    }
