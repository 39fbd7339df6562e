package com.google.firebase.sessions;

import com.ralvovio.SessionSource;

/**
 * Stand-in for firebase-sessions' component, got through FirebaseApp.get (Firebase is not served
 * here): it hands out one SessionSource, active between start() and stop().
 */
public final class FirebaseSessionsComponent {
    private final SessionSource sessionSource = new SessionSource() {
        private volatile boolean active;

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public void start() {
            active = true;
        }

        @Override
        public void stop() {
            active = false;
        }
    };

    public SessionSource getSessionSource() {
        return sessionSource;
    }
}
