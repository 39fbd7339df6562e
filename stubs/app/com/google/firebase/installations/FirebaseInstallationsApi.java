package com.google.firebase.installations;

/** Stand-in for firebase-installations' FirebaseInstallationsApi (Firebase is not served here). */
public interface FirebaseInstallationsApi {
}
