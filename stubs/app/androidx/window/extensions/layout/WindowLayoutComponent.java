package androidx.window.extensions.layout;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * Stand-in for the device's window-extensions interface (the real one ships on the device, not in
 * any library). It declares only what androidx.window calls; no device here provides it, so
 * androidx.window falls back to its sidecar backend.
 */
public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer consumer);

    void removeWindowLayoutInfoListener(Consumer consumer);
}
