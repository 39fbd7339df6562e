/*
 * Keeps a foreground-service notification in step with the VPN connection state and traffic.
 * connect and onStateChanged both feed setState: on Connected it records the start time and
 * reposts the notification, and on Idle, Stopping or Stopped it resets the last connect time.
 * onTrafficUpdate rewrites the content with the rates, the total and the elapsed time. The builder
 * and its BigTextStyle are created together on the first getNotificationBuilder call, so that call
 * must come before notificationStyle is used, and refreshNotification posts nothing until connect
 * has stored a Service.
 */
package com.ralvovio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;

import com.ralvovio.connect.ConnectManager;

import java.math.BigDecimal;

public abstract class VpnNotificationController implements ServiceController {


    /**
     * Starts as Idle, so refreshNotification shows the idle title until setState moves to
     * Connected.
     */
    private ConnectionState state = ConnectionState.Idle;
    private String profileName = "";

    private Service service;
    private Context context;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationCompat.BigTextStyle notificationStyle;
    /**
     * Seconds since the epoch, set when the state becomes Connected; updateTraffic measures the
     * elapsed time from it.
     */
    private long connectStartTime;
    private long bytesTotal;

    protected VpnNotificationController(Context ctx) {
        context = ctx;

    }

    private String formatTrafficTotal() {
        // Bytes are converted to mebibytes; below 1024 the value is shown with M, otherwise as G.
        // For example, 1,572,864 bytes gives 1.5, shown as 1.50M, and 2,147,483,648 bytes gives
        // 2048, shown as 2.00G.
        float megabytes = bytesTotal / 1024.0f / 1024.0f;
        if (megabytes < 1024.0f) {
            BigDecimal rounded = new BigDecimal(megabytes).setScale(2, BigDecimal.ROUND_HALF_UP);
            return rounded.toString() + "M";
        } else {
            BigDecimal rounded = new BigDecimal(megabytes / 1024.0f).setScale(2, BigDecimal.ROUND_HALF_UP);
            return rounded.toString() + "G";
        }
    }

    private String getAppName() {
        try {
            ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
            return applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }


    private String getProfileName() {
        // The VPN manager's current URL is offered first, then the stored profile name, then an
        // empty string.
        return CollectionUtils.pickNonEmpty(VpnManager.INSTANCE.getCurrentUrl(),
                profileName, "");
    }

    private boolean isConnected() {
        return (state == ConnectionState.Connected);
    }

    private void setState(ConnectionState newState) {
        AppLogger.log("VC:checkedStateChanged " + newState.toString());
        // The field is assigned before the switch so that refreshNotification sees the new state
        // through isConnected; a value not listed below only changes this field.
        state = newState;
        switch (state) {
            case Connected:
                try {
                    connectStartTime = currentTimeSeconds();
                    ConnectManager.INSTANCE.setLastConnectTimeNow();
                    refreshNotification();
                } catch (Exception e) {
                    // Errors while recording the time or posting are printed, not thrown, so the
                    // state change still stands.
                    e.printStackTrace();
                }
                break;
            case Idle:
            case Stopping:
            case Stopped:
                clearNotification();
                ConnectManager.INSTANCE.resetLastConnectTime();
                break;
        }
    }


    private void clearNotification() {

    }

    private void updateTraffic(TrafficStats stats) {
        // Counts both directions. formatTrafficTotal reads this field, so it must be set first.
        bytesTotal = stats.getSentBytes() + stats.getReceivedBytes();
        // abs keeps the elapsed time non-negative if the clock moves back.
        long elapsedSeconds = Math.abs(currentTimeSeconds() - connectStartTime);
        String sentString = Formatter.formatFileSize(context, stats.getSentRate()) + "/s";
        String recvString = Formatter.formatFileSize(context, stats.getReceivedRate()) + "/s";
        String totalString = formatTrafficTotal();
        String timeString = DurationFormatter.format(elapsedSeconds);
        String content = context.getString(StringIds.notification_vpn_connect_content_traffic, sentString, recvString, totalString, timeString);
        // This call creates notificationStyle on first use, so it must come before the bigText
        // line.
        getNotificationBuilder().setContentText(content);
        // The collapsed text keeps the raw string, while the expanded text puts each ||-separated
        // part on its own line.
        notificationStyle.bigText(TextUtils.join("\n", content.split("\\|\\|")));
        refreshNotification();
    }

    private void refreshNotification() {
        getNotificationBuilder().setContentTitle(isConnected() ?
                context.getString(StringIds.notification_vpn_connected_title, getProfileName()) :
                context.getString(StringIds.notification_vpn_idle_title));
        // When not connected, the traffic text is replaced by the idle message and the expanded
        // text is cleared; the builder field is already set by the title call above.
        if (!isConnected()) {
            notificationBuilder.setContentText(context.getString(StringIds.notification_vpn_idle_content, getAppName()));
            notificationStyle.bigText("");
        }
        startForeground(service);
    }

    public NotificationCompat.Builder getNotificationBuilder() {
        // The builder is made only once. On API 26 and above, a low-importance pluto.vpn channel
        // with lights and vibration off is registered first, so notifications built with that
        // channel id can be shown.
        if (notificationBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                int importance = NotificationManager.IMPORTANCE_LOW;

                NotificationChannel channelInfo = new NotificationChannel("pluto.vpn", "pluto.vpn", importance);

                channelInfo.enableLights(false);
                channelInfo.enableVibration(false);
                channelInfo.setVibrationPattern(new long[]{0});
                channelInfo.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channelInfo.canShowBadge();
                channelInfo.getGroup();
                channelInfo.setBypassDnd(true);

                notificationManager.createNotificationChannel(channelInfo);

                notificationBuilder = new NotificationCompat.Builder(context, "pluto.vpn");
            } else {
                notificationBuilder = new NotificationCompat.Builder(context);
            }
            notificationBuilder.setSound(null);
            notificationBuilder.setVibrate(new long[]{0});
            notificationBuilder.setLargeIcon(null);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setContentIntent(getContentIntent());
            notificationBuilder.setTicker(context.getApplicationContext().getApplicationInfo().name);
            notificationBuilder.setColor(getNotificationColor());
            notificationBuilder.setSmallIcon(getSmallIcon());
            notificationBuilder.setShowWhen(false);
            notificationStyle = new NotificationCompat.BigTextStyle(notificationBuilder);
        }
        return notificationBuilder;
    }

    public void connect(Service service, String profileName) {
        // The service is stored before setState so that the Connected branch can post through
        // startForeground.
        this.service = service;
        this.profileName = profileName;
        setState(ConnectionState.Connected);
    }

    public void stopNotification() {
        clearNotification();
    }

    public void onStateChanged(ConnectionState state, String profile, String message) {
        // The message argument is not used.
        profileName = CollectionUtils.valueOrDefault(profile, this.profileName);
        setState(state);
    }

    public void startForeground(Service service) {
        if (service != null) {
            // The fixed id 10022 makes each call replace the same notification; on API 34 and
            // above the special-use service type is also passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                service.startForeground(10022,
                        getNotificationBuilder().build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                service.startForeground(10022,
                        getNotificationBuilder().build());
            }
        }
    }

    /**
     * The time argument is not used; only the stats drive the update.
     */
    public void onTrafficUpdate(Long time, TrafficStats stats) {
        updateTraffic(stats);
    }

}
