package com.google.firebase.sessions.settings;

import android.content.Context;

/** Stand-in for firebase-sessions' LocalOverrideSettings, built from the app context (Firebase is not served here). */
public final class LocalOverrideSettings {
    public LocalOverrideSettings(Context context) {
    }
}
