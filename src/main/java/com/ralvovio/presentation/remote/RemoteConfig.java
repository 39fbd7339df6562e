package com.ralvovio.presentation.remote;

import android.net.Uri;

import com.ralvovio.AppLogger;
import com.ralvovio.AppVersion;
import com.ralvovio.PrefStore;
import com.ralvovio.presentation.bean.Config;

import rx.schedulers.Schedulers;

/**
 * The app's remote settings: the panel's base URL, a setting kept on the device (setBaseUrl), and
 * the Config the panel hands out, loaded at the start.
 */
public final class RemoteConfig {
    public static final RemoteConfig INSTANCE = new RemoteConfig();
    public static final Companion Companion = new Companion();
    /**
     * Volatile because load writes it from an io thread while the getters read it elsewhere. The
     * all-zero default holds until then.
     */
    private volatile Config config = new Config();
    /**
     * Guarded by the synchronized retryWhenNetworkError. It counts the re-sends since the last
     * reset.
     */
    private int retries;

    private RemoteConfig() {
    }

    private static PrefStore prefs() {
        return PrefStore.open("remote_config");
    }

    public String getBaseUrl() {
        return prefs().readString("base_url", "");
    }

    public void setBaseUrl(String url) {
        prefs().checkString("base_url", url);
    }

    /**
     * Fetches the panel's Config; the defaults hold until it comes.
     */
    public void load() {
        // With no base URL there is nothing to ask, so the defaults stay.
        if (getBaseUrl().isEmpty()) {
            return;
        }
        // A failure is only logged, and the defaults stay.
        RetrofitDataStore.INSTANCE.config()
                .subscribeOn(Schedulers.io())
                .subscribe(config -> this.config = config, e -> AppLogger.logError(e.getMessage()));
    }

    public int getLoginMode() {
        return config.getLoginMode();
    }

    public int getCaptchaType() {
        return config.getCaptchaType();
    }

    /**
     * Runs retry and answers true while the Config's retry count lasts; once it is used up, the
     * caller gets false and the count starts again.
     */
    public synchronized boolean retryWhenNetworkError(Runnable retry) {
        // With a retry of 2, the first and second calls run retry and answer true; the third
        // answers false and resets the count. With 0, retry never runs.
        if (retries >= config.getRetry()) {
            retries = 0;
            return false;
        }
        retries++;
        // Runs while holding the lock, so calls from other threads wait until retry returns.
        retry.run();
        return true;
    }

    public static final class Endpoint {
        private Endpoint() {
        }

        /**
         * The panel's host.
         */
        public static String getDomain() {
            // A base URL without a host, as when none is saved, gives an empty string.
            String host = Uri.parse(INSTANCE.getBaseUrl()).getHost();
            return host != null ? host : "";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Uploads a crash log with the app's version code, without waiting for the answer.
         */
        public void send(String log) {
            // With no base URL saved, the log is dropped.
            if (INSTANCE.getBaseUrl().isEmpty()) {
                return;
            }
            // Errors are swallowed, so a failed upload is neither retried nor reported.
            RetrofitDataStore.INSTANCE.crash(String.valueOf(AppVersion.getVersionCode()), log)
                    .subscribeOn(Schedulers.io())
                    .subscribe(ok -> { }, e -> { });
        }
    }
}
