/*
 * Builds a fresh Retrofit and interface proxy on every getApiImp call, so nothing per host is
 * cached and only the lazily built client lives on. Gson converts the bodies.
 */
package com.privebex.huajianghu.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit implementation of an api interface for a base URL. The base URL is passed in
 * on every call, so a host switched in HttpConstant applies to the next request. One OkHttp
 * client is shared by all of them.
 */
public class RetrofitTool {
    private static OkHttpClient client;

    /**
     * Created on first use under the class lock: 20 s to connect, 30 s between reads, 60 s for
     * writes.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static <T> T getApiImp(String baseUrl, Class<T> apiClass) {
        // Retrofit wants the base URL to end in "/"
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(apiClass);
    }
}
