/*
 * Keeps a comma-joined list of module names, seeded with "goog.exo.core"; register appends a name
 * only the first time the set accepts it, and both methods hold the class lock.
 */
package com.ralvovio;

import java.util.HashSet;

public abstract class ModuleRegistry {
    private static final HashSet names;
    private static String registeredModules;

    public static synchronized void register(String name) {
        if (names.add(name)) {
            registeredModules = registeredModules + ", " + name;
        }
    }

    public static synchronized String getRegisteredModules() {
        return registeredModules;
    }

    static {
        names = new HashSet();
        registeredModules = "goog.exo.core";
    }
}
