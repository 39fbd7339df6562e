package com.google.firebase.sessions;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for firebase-sessions' SessionDatastoreImpl, built from the app context and the background dispatcher (Firebase is not served here). */
public final class SessionDatastoreImpl {
    public SessionDatastoreImpl(Context appContext, CoroutineContext backgroundDispatcher) {
    }
}
