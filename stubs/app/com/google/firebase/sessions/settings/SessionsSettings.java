package com.google.firebase.sessions.settings;

/** Stand-in for firebase-sessions' SessionsSettings (Firebase is not served here). */
public final class SessionsSettings {
}
