/*
 * Returns the default FirebaseApp instance; the Firebase argument is not used.
 */
package com.ralvovio;

import com.google.firebase.Firebase;
import com.google.firebase.FirebaseApp;

public abstract class FirebaseAppHolder {

    public static final FirebaseApp getFirebaseApp(Firebase firebase) {
        return FirebaseApp.getInstance();
    }
}
