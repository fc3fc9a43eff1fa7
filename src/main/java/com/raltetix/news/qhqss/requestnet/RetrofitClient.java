/*
 * Holds one process-wide Retrofit instance and lazily creates API interfaces from it. The first
 * getInstance call builds an OkHttp client with timeouts and interceptors, then a Retrofit
 * instance with Gson conversion and RxJava 2 call adapters. Later calls return the same object and
 * ignore their Context.
 */
package com.raltetix.news.qhqss.requestnet;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Sets the connect timeout only; read and write timeouts are fixed at 30 seconds, and a change
     * made after the client exists has no effect.
     */
    public static int TIMEOUT_SECONDS = 10;
    private static RetrofitClient instance;

    private RequestApi coreApi;
    private ApiService recruitApi;
    private Retrofit retrofit;

    private RetrofitClient (Context pContext){
        // Application interceptors run in the order added, BackendHost's first and then logging.
        // Signing is a network interceptor, so it runs after them for each network call, and the
        // headers it adds do not appear in the log.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(BackendHost.interceptor())
                .addInterceptor(NetworkConfig.createLoggingInterceptor())
                .addNetworkInterceptor(NetworkConfig.createSignatureInterceptor(pContext))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://cms.example")
                .addConverterFactory(GsonConverterFactory.create())//json解析器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//Rxjava的支持
                .client(client)
                .build();
    }


    /**
     * Double-checked creation: only the first caller's Context is used to build the client and its
     * signing interceptor.
     */
    public static RetrofitClient getInstance(Context pContext){
        if(instance == null){
            synchronized (RetrofitClient.class){
                if (instance ==null){
                    instance = new RetrofitClient(pContext);
                }
            }
        }
            return instance;
    }

    /**
     * Created on first use and cached; getApiService returns this same object.
     */
    public RequestApi getCoreApi(){
        if(coreApi == null){
            coreApi = retrofit.create(RequestApi.class);
        }

        return coreApi;
    }

    public RequestApi getApiService(){
        return getCoreApi();
    }

    /**
     * Same lazy caching, for the ApiService interface.
     */
    public ApiService getRecruitApi(){
        if(recruitApi == null){
            recruitApi = retrofit.create(ApiService.class);
        }
        return recruitApi;
    }
}
