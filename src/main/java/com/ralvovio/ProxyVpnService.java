/*
 * Runs the VPN as a foreground VpnService. A start intent builds the TUN from VpnSettings, hands
 * its fd to the core through ClashBridge and marks the connection Connected; a stop intent or a
 * revoke tears it down. The tun field doubles as the running flag, so further start intents are
 * ignored while a TUN is open. A once-a-second interval feeds traffic to the notification until
 * closeTun unsubscribes it. onDestroy closes the TUN and reports Stopped, whichever path ended the
 * service.
 */
package com.ralvovio;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.ProxyInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.ralvovio.connect.ConnectionStore;
import com.ralvovio.connect.Line;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The VPN: opens the TUN with the VPN settings, hands its fd to the core, keeps the foreground
 * notification (traffic each second) and announces the core's start and stop.
 */
public class ProxyVpnService extends VpnService {
    /**
     * Extras that ProxyVpnConnection puts on its intents: a message to log, or a request to stop.
     */
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_STOP = "stop";
    private static final String[] LAN = {"10.0.0.0/8", "172.16.0.0/12", "192.168.0.0/16", "169.254.0.0/16"};
    /**
     * Gives the notification a tap target that opens MainActivity, a fixed colour and the system
     * lock icon.
     */
    private final VpnNotificationController notification = new VpnNotificationController(this) {
        @Override
        public PendingIntent getContentIntent() {
            // Android 12 and later reject a PendingIntent that states neither mutability flag.
            return PendingIntent.getActivity(ProxyVpnService.this, 0, new Intent(ProxyVpnService.this, MainActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);
        }

        @Override
        public int getNotificationColor() {
            return Color.rgb(0x1e, 0x88, 0xe5);
        }

        @Override
        public int getSmallIcon() {
            return android.R.drawable.ic_lock_lock;
        }
    };
    private ParcelFileDescriptor tun;
    private Subscription traffic;

    /**
     * Stop is checked before message, so an intent carrying both extras only stops; a null or
     * plain intent starts the VPN only when no TUN is open yet.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_STOP, false)) {
            closeTun();
            // stopSelf(startId) stops only if no newer start command has arrived in the meantime.
            stopSelf(startId);
        } else if (intent != null && intent.hasExtra(EXTRA_MESSAGE)) {
            AppLogger.log("VPN message " + intent.getStringExtra(EXTRA_MESSAGE));
        } else if (tun == null) {
            start();
        }
        // If the process is killed, the system does not recreate the service, so the VPN stays
        // down until the app starts it again.
        return START_NOT_STICKY;
    }

    private void start() {
        Line line = ConnectionStore.INSTANCE.getCurrentLine();
        VpnSettings settings = VpnPreferences.INSTANCE.getSettings();
        // The system shows app_name as the session name.
        Builder builder = new Builder().setSession(getString(R.string.app_name)).setMtu(9000);
        try {
            builder.addAddress(InetAddress.getByName("172.19.0.1"), 30).addDnsServer(InetAddress.getByName("172.19.0.2"))
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0);
            // excludeRoute exists only from API 33, so below that level the LAN bypass setting has
            // no effect.
            if (settings.isBypassLan() && Build.VERSION.SDK_INT >= 33) {
                for (String lan : LAN) {
                    builder.excludeRoute(new IpPrefix(InetAddress.getByName(lan.split("/")[0]), Integer.parseInt(lan.split("/")[1])));
                }
            }
            if (settings.isIpv6Enabled()) {
                // The IPv6 address and the ::/0 route are added only when IPv6 is enabled.
                builder.addAddress(InetAddress.getByName("fdfe:dcba:9876::1"), 126).addRoute(InetAddress.getByName("::"), 0);
            }
        } catch (UnknownHostException e) {
            // An address that cannot be resolved skips the rest of this block, but the builder
            // still goes on to establish.
            AppLogger.logError("VPN settings: " + e);
        }
        // Once any app is allowed, only allowed apps use the VPN; an empty list routes every app.
        for (String app : settings.getAllowedApps()) {
            try {
                builder.addAllowedApplication(app);
            } catch (PackageManager.NameNotFoundException e) {
                // An app that is not installed is skipped; the others stay allowed.
                AppLogger.logError("VPN settings: " + e);
            }
        }
        String proxy = settings.getProxyHost().isEmpty() ? null : ClashBridge.INSTANCE.startHttp(settings.getProxyHost());
        if (proxy != null && Build.VERSION.SDK_INT >= 29) {
            int colon = proxy.lastIndexOf(':');
            builder.setHttpProxy(ProxyInfo.buildDirectProxy(proxy.substring(0, colon), Integer.parseInt(proxy.substring(colon + 1))));
        }
        // establish returns null when the app lacks VPN consent.
        tun = builder.establish();
        if (tun == null) {
            // No VPN consent (any more): nothing to run.
            ConnectionStore.INSTANCE.setState(this, ConnectionState.Idle, "");
            stopSelf();
            return;
        }
        // protect keeps the core's own sockets out of the TUN. The second callback finds the uid
        // that owns a connection; it can only do so from API 29 and gives -1 below that.
        ClashBridge.INSTANCE.startTun(tun.getFd(), "system", "172.19.0.1/30", "172.19.0.2", "172.19.0.2",
                fd -> protect((Integer) fd), (protocol, source, target) -> Build.VERSION.SDK_INT >= 29
                        ? getSystemService(ConnectivityManager.class).getConnectionOwnerUid((Integer) protocol,
                        (InetSocketAddress) source, (InetSocketAddress) target) : -1);
        // The line's host is stored with the Connected state; it is empty when no line is chosen.
        ConnectionStore.INSTANCE.setState(this, ConnectionState.Connected, line != null ? line.getHost() : "");
        notification.connect(this, line != null ? line.getName() : "");
        WorkBroadcaster.sendClashStarted(this);
        // interval ticks off the main thread, so observeOn moves each traffic update to the main
        // thread before it touches the notification.
        traffic = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> notification.onTrafficUpdate(tick, new TrafficStats(ClashBridge.INSTANCE.queryTrafficTotal(),
                        ClashBridge.INSTANCE.queryTrafficNow())));
    }

    @Override
    public void onRevoke() {
        // onRevoke runs when the user or another VPN takes over; stopSelf leads to onDestroy,
        // which closes the TUN.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The TUN is closed before the Stopped state and notification are published and before the
        // service leaves the foreground.
        closeTun();
        ConnectionStore.INSTANCE.setState(this, ConnectionState.Stopped, "");
        notification.onStateChanged(ConnectionState.Stopped, "", "");
        stopForeground(true);
        WorkBroadcaster.sendStopEvent(this, null);
        super.onDestroy();
    }

    /** Ends the core's use of the TUN and closes it, which takes the VPN down. */
    private void closeTun() {
        // Traffic polling stops first, so no tick queries the core once its TUN is stopped.
        if (traffic != null) {
            traffic.unsubscribe();
        }
        ClashBridge.INSTANCE.stopTun();
        ClashBridge.INSTANCE.stopHttp();
        try {
            if (tun != null) {
                tun.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        // Reset so that a later start intent can build a new TUN.
        tun = null;
    }
}
