package com.google.firebase.sessions;

/** Stand-in for firebase-sessions' event logger interface (Firebase is not served here). */
public interface EventGDTLoggerInterface {
}
