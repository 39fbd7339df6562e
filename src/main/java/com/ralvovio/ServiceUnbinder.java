/*
 * Unbinds a service connection and discards any Exception the call throws, so callers never see an
 * unbinding failure.
 */
package com.ralvovio;

import android.content.Context;
import android.content.ServiceConnection;

public abstract class ServiceUnbinder {
    public static final void unbindQuietly(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (Exception e) {
            // failures while unbinding are ignored
        }
    }
}
