/*
 * A lazily created singleton that owns one Retrofit UserApi built on OkHttp, with a logging
 * interceptor, Gson parsing and RxJava2 call adapters. initRequest rebuilds both the client and
 * the API, so later getUserApi calls see the new settings while references taken earlier keep the
 * old ones.
 */
package com.drasalia.basecommonlib.http;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.interceptor.ReqLogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BmRequestClient {

    /**
     * Milliseconds, used for connect, read and write alike, so each phase may take up to 15
     * seconds.
     */
    private static final long DEFAULT_TIMEOUT = 15000L;
    private static BmRequestClient instance;
    private UserApi userApi;

    private BmRequestClient() {
        initRequest(BmConstant.BASE_URL, DEFAULT_TIMEOUT);
    }

    /**
     * synchronized so that two first calls on different threads cannot build two instances.
     */
    public static synchronized BmRequestClient getInstance() {
        if (instance == null) {
            instance = new BmRequestClient();
        }
        return instance;
    }

    /**
     * 切换接口地址和超时（毫秒）
     */
    public BmRequestClient initRequest(String baseUrl, long timeout) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ReqLogInterceptor())
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        // Retrofit requires baseUrl to end with a slash, otherwise build throws.
        userApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UserApi.class);
        return this;
    }

    public UserApi getUserApi() {
        return userApi;
    }
}
