/*
 * Sends error reports to the backend's client/api/v1/error endpoint as a form POST, and no failure
 * ever reaches the caller. Calls are throttled per key, built from the type and the first 80
 * characters of the detail and kept with its last send time in a shared concurrent map. Each
 * request goes through a newly built OkHttp client that carries the same signing interceptor as
 * the Retrofit services, and the response is closed unread.
 */
package com.ralvovio.presentation.remote;

import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import com.ralvovio.ResourceProvider;
import com.ralvovio.StringExtensions;
import com.ralvovio.presentation.store.OkHttpClientProvider;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports errors to the backend without waiting for the result.
 * The same error is reported at most once every ten seconds.
 */
public final class ErrorReporter {

    public static final ErrorReporter INSTANCE = new ErrorReporter();
    /**
     * Maps each dedup key to its last send time in milliseconds; it is static, so the ten-second
     * throttle applies across the whole process.
     */
    private static final ConcurrentHashMap<String, Long> lastReportTimes = new ConcurrentHashMap<>();

    private ErrorReporter() {
    }

    public static void report(String type, String detail) {
        if (detail == null) {
            detail = "";
        }
        try {
            long now = System.currentTimeMillis();
            // Details that share their first 80 characters share one throttle slot; for example,
            // type "net" with a 300-character detail gives "net|" followed by its first 80
            // characters.
            String dedupKey = type + "|" + (detail.length() > 80 ? detail.substring(0, 80) : detail);
            Long last = lastReportTimes.get(dedupKey);
            // A key never seen counts as last sent at 0, so it passes; a key sent 4000 ms ago
            // gives 4000 < 10000 and is dropped.
            if (now - (last != null ? last : 0L) < 10000L) {
                return;
            }
            // The time is recorded before sending, so a report whose request later fails is still
            // throttled for ten seconds.
            lastReportTimes.put(dedupKey, now);
            // Once more than 2000 keys accumulate, the whole map is emptied, which bounds memory
            // but lets every key through once more.
            if (lastReportTimes.size() > 2000) {
                lastReportTimes.clear();
            }

            String baseUrl;
            // Any failure while reading the base URL is treated as an empty URL, which makes the
            // next check return without sending.
            try {
                baseUrl = RemoteConfig.INSTANCE.getBaseUrl();
            } catch (Throwable t) {
                baseUrl = "";
            }
            if (baseUrl.length() == 0) return;
            // Joins the path with exactly one slash, whether or not the configured base already
            // ends in one.
            if (!StringExtensions.endsWith(baseUrl, "/", false, 2, null)) baseUrl += "/";
            String url = baseUrl + "client/api/v1/error";
            // The body carries up to 500 characters of detail, while the dedup key uses only 80.
            FormBody body = new FormBody.Builder()
                    .add("type", type)
                    .add("detail", detail.length() > 500 ? detail.substring(0, 500) : detail)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .header("User-Agent", ResourceProvider.getInstance().getUserAgent())
                    .post(body)
                    .build();
            OkHttpClient httpClient = OkHttpClientProvider.provideUnsafeSSLClient()
                    .addInterceptor(LoggingInterceptor.signer.create())
                    .build();
            // enqueue runs the call asynchronously, so report returns at once; the callback
            // ignores failures and closes the response to release its connection.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // ignore
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try { response.close(); } catch (Exception ignored) {}
                }
            });
        } catch (Throwable ignored) {
        }
    }
}
