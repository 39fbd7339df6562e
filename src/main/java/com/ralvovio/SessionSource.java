/*
 * Startable and stoppable session source, with a singleton holder that fetches the current source
 * from the FirebaseSessionsComponent of the Firebase app.
 */
package com.ralvovio;

import com.google.firebase.Firebase;
import com.google.firebase.sessions.FirebaseSessionsComponent;

public interface SessionSource {
    boolean isActive();

    void start();

    void stop();

    public static final SessionHolder HOLDER = SessionHolder.INSTANCE;

    public final class SessionHolder {
        static final SessionHolder INSTANCE = new SessionHolder();

        private SessionHolder() {
        }

        public final SessionSource getSession() {
            // The component is looked up anew on every getSession call; nothing is cached here.
            FirebaseSessionsComponent instance =
                    FirebaseAppHolder.getFirebaseApp(Firebase.INSTANCE).get(FirebaseSessionsComponent.class);
            return instance.getSessionSource();
        }
    }
}
