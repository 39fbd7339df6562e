/*
 * Gives callers a new, empty ApplicationMediaCapabilities.Builder from a static method.
 */
package com.ralvovio;

import android.media.ApplicationMediaCapabilities;

public abstract class ApplicationMediaCapabilitiesFactory {
    public static ApplicationMediaCapabilities.Builder createBuilder() {
        return new ApplicationMediaCapabilities.Builder();
    }
}
