package com.github.kr328.clash.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the proxy core's background service, which the app binds to reach the core from its
 * own process. The core runs in this process here, so the service only answers a binder.
 */
public class RemoteService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
