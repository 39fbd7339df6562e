package com.google.firebase.inject;

/** Stand-in for firebase-components' Deferred, a provider that may come later (Firebase is not served here). */
public interface Deferred<T> {
}
