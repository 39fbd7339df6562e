package com.ralvovio;

public interface SessionSource {
    boolean isActive();

    void start();

    void stop();

    public static final SessionHolder HOLDER = SessionHolder.INSTANCE;

    public final class SessionHolder {
        static final SessionHolder INSTANCE = new SessionHolder();

        private SessionHolder() {
        }

        /**
         * Looks the component up on every call; nothing is cached here.
         */
        public final SessionSource getSession() {
            com.google.firebase.sessions.OooO0O0 instance = (com.google.firebase.sessions.OooO0O0)
                    FirebaseAppHolder.getFirebaseApp(FirebaseOptionsHolder.INSTANCE).get(com.google.firebase.sessions.OooO0O0.class);
            return instance.OooO0O0();
        }
    }
}
