package com.ralvovio;

import android.app.Application;

/**
 * The app's start: hands this Application to the app-wide holders and installs the crash handler.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The holders are filled first, before the VPN connection and the crash handler are set
        // up.
        ApplicationHolder.INSTANCE.setApplication(this);
        ResourceProvider.getInstance(this);
        AppContextHolder.getInstance().setContext(this);
        VpnManager.INSTANCE.setConnection(new ProxyVpnConnection(this));
        // Once a process: a second install would take itself as the handler it hands on to.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            CrashHandler.Companion.getInstance().init(this);
        }
    }
}
