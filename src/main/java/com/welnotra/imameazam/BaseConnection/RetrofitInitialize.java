/*
 * Builds one shared Retrofit instance on first use and hands the same instance to every later
 * caller, so all API interfaces share its OkHttp client, timeouts and Gson conversion.
 */
package com.welnotra.imameazam.BaseConnection;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInitialize {
    /**
     * Stays null until the first getApiClient call and is never reset afterwards.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            // Connect, read and write timeouts are each three minutes, and the BODY level makes
            // the interceptor log full request and response bodies.
            OkHttpClient httpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder()
                    // -Dimameazam.api.url points the app at another server, e.g. the stand-in in stubs/api
                    .baseUrl(System.getProperty("imameazam.api.url", "http://www.scholar-portal.example/"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
