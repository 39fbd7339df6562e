package com.google.firebase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for firebase-common's FirebaseApp (Firebase is not served here): the process's default
 * app, which creates each component class once, on its first get, and hands out that instance.
 */
public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    /**
     * Always returns the one app, unlike Firebase, whose getInstance throws IllegalStateException
     * until initializeApp has run.
     */
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.computeIfAbsent(type, FirebaseApp::create));
    }

    private static Object create(Class<?> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No component " + type.getName(), e);
        }
    }
}
