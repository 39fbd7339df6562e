package com.ralvovio;

import android.app.Application;

/**
 * The app's start: hands this Application to the app-wide holders.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHolder.INSTANCE.setApplication(this);
        ResourceProvider.getInstance(this);
        AppContextHolder.getInstance().setContext(this);
    }
}
