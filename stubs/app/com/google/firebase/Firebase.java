package com.google.firebase;

/** Stand-in for firebase-common's Firebase object, the receiver of the Firebase.app accessor (Firebase is not served here). */
public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
