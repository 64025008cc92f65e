package com.veldevan.var.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.veldevan.var.utils.Constants;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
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
    // Every service shares one client, so its connections and threads too.
    private static final OkHttpClient client = new OkHttpClient();
    // Callbacks touch views, so they run on the main thread.
    private static final Executor mainThread = new Executor() {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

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
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .callbackExecutor(mainThread)
                .build()
                .create(ApiService.class);
    }
}
