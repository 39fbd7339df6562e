package com.google.firebase.inject;

/** Stand-in for firebase-components' Provider (Firebase is not served here). */
public interface Provider<T> {
    T get();
}
