package com.google.firebase.sessions;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.sessions.settings.SessionsSettings;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for firebase-sessions' session event publisher; it publishes nothing (Firebase is not served here). */
public final class SessionFirelogPublisherImpl {
    public SessionFirelogPublisherImpl(FirebaseApp app, FirebaseInstallationsApi installations,
                                       SessionsSettings settings, EventGDTLoggerInterface logger,
                                       CoroutineContext backgroundDispatcher) {
    }
}
