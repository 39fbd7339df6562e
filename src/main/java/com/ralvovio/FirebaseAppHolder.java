package com.ralvovio;

import com.google.firebase.FirebaseApp;

public abstract class FirebaseAppHolder {

    /**
     * Always returns the default app. getInstance throws IllegalStateException if that app has not
     * been initialized.
     */
    public static final FirebaseApp getFirebaseApp(FirebaseOptionsHolder firebase) {
        return FirebaseApp.getInstance();
    }
}
