package com.ralvovio;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.remote.RemoteConfig;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;

import java.util.UUID;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Holds the device id and the login token, and signs in again with the credentials that
 * UserSession kept from the last sign-in.
 */
public final class AuthHandler {
    public static final Companion Companion = new Companion();
    private static AuthHandler instance;
    /**
     * volatile, so a token set or cleared on one thread is seen by readers on other threads
     * without locking.
     */
    private volatile String token;

    private AuthHandler() {
    }

    /**
     * A random id made on first use and kept on the device.
     */
    public String getDeviceId() {
        PrefStore prefs = PrefStore.open("auth");
        String id = prefs.readString("device_id", "");
        // A stored id is reused. A new UUID is made only when none is stored yet.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.checkString("device_id", id);
        }
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void onAuthFailed() {
        token = null;
    }

    public void onAuthExpired() {
        token = null;
    }

    /**
     * Signs in with the stored credentials, once a user has signed in before and the panel's
     * address is set; emits nothing otherwise. The sign-in runs when subscribed.
     */
    public Observable<Response> signIn() {
        UserSession session = UserSession.getInstance();
        // Both checks run before any request is built. Without a prior sign-in or a panel address
        // the Observable completes without emitting.
        if (!session.isLoggedIn() || RemoteConfig.INSTANCE.getBaseUrl().isEmpty()) {
            return Observable.empty();
        }
        return HttpRetrofitNetImpl.INSTANCE.login(new UserEditor(session.getUsername(), session.getPassword(), session.getCode()))
                .subscribeOn(Schedulers.io());
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * synchronized stops two first callers from each making their own instance.
         */
        public synchronized AuthHandler getInstance() {
            if (instance == null) {
                instance = new AuthHandler();
            }
            return instance;
        }
    }
}
