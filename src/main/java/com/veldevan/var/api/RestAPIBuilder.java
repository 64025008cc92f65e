package com.veldevan.var.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.veldevan.var.utils.Constants;

import java.util.concurrent.Executor;

import pl.droidsonroids.retrofit2.JspoonConverterFactory;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds ApiService for the site and for the app's JSON service. The addresses default to
 * Constants and can be pointed elsewhere with the system properties "var.base.url" and
 * "var.checker.url".
 */
public class RestAPIBuilder {

    /** The site's JSON answers: autocomplete and playlists. */
    public static ApiService retrofitServiceJson(Context context) {
        return build(baseUrl(), GsonConverterFactory.create());
    }

    /** The app's JSON service: serials by letter and the release schedule. */
    public static ApiService retrofitServiceJsonChecker(Context context) {
        return build(System.getProperty("var.checker.url", Constants.BASE_URL_CHECKER), GsonConverterFactory.create());
    }

    /** The site's HTML pages, read by jspoon. */
    public static ApiService retrofitServiceHtml(Context context) {
        return build(baseUrl(), JspoonConverterFactory.create());
    }

    private static String baseUrl() {
        return System.getProperty("var.base.url", Constants.BASE_URL);
    }

    private static ApiService build(String baseUrl, Converter.Factory converterFactory) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                // Callbacks touch views, so they run on the main thread.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(ApiService.class);
    }
}
