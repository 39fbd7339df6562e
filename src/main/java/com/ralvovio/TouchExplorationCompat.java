/*
 * Registers and unregisters a plain Listener for touch-exploration state changes on an
 * AccessibilityManager by wrapping it in a framework listener. Each call returns whatever the
 * manager's add or remove call returns.
 */
package com.ralvovio;

import android.view.accessibility.AccessibilityManager;

import androidx.annotation.DoNotInline;

public abstract class TouchExplorationCompat {

    public interface Listener {
        void onTouchExplorationStateChanged(boolean b);
    }

    public static boolean addListener(AccessibilityManager manager, Listener listener) {
        return Impl.addListener(manager, listener);
    }

    public static boolean removeListener(AccessibilityManager manager, Listener listener) {
        return Impl.removeListener(manager, listener);
    }

    static abstract class Impl {
        @DoNotInline
        static boolean addListener(AccessibilityManager accessibilityManager, Listener listener) {
            // Each call makes a fresh wrapper, so adding the same listener twice hands the manager
            // two equal wrappers.
            return accessibilityManager.addTouchExplorationStateChangeListener(new ListenerWrapper(listener));
        }

        @DoNotInline
        static boolean removeListener(AccessibilityManager accessibilityManager, Listener listener) {
            // A new wrapper is passed here, and removal still matches the registered one because
            // wrappers compare and hash by the wrapped listener.
            return accessibilityManager.removeTouchExplorationStateChangeListener(new ListenerWrapper(listener));
        }
    }

    private static final class ListenerWrapper implements AccessibilityManager.TouchExplorationStateChangeListener {

        final Listener listener;

        ListenerWrapper(Listener listener) {
            this.listener = listener;
        }

        /**
         * Wrappers are equal when their listeners are equal; a null listener would make equals and
         * hashCode throw NullPointerException.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ListenerWrapper)) {
                return false;
            }
            ListenerWrapper listener = (ListenerWrapper) object;
            return this.listener.equals(listener.listener);
        }

        @Override
        public int hashCode() {
            return this.listener.hashCode();
        }

        @Override
        public void onTouchExplorationStateChanged(boolean b) {
            this.listener.onTouchExplorationStateChanged(b);
        }
    }
}
