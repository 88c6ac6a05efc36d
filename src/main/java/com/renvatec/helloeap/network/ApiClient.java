package com.renvatec.helloeap.network;

import android.os.Handler;
import android.os.Looper;

import com.renvatec.helloeap.app.MyApplication;
import com.renvatec.helloeap.common.Common;
import com.renvatec.helloeap.util.SharePrefUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for ApiInterface. The server is the "bese_url" preference
 * (SharePrefUtils.getBeseUrl); the client is built again when that address changes. Replies are
 * delivered on the main thread, where the screens' callbacks touch their views.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = SharePrefUtils.getBeseUrl(MyApplication.getContext());
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Common.TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Common.TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(Common.TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
