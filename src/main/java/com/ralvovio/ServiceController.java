package com.ralvovio;

import android.app.PendingIntent;

/**
 * What the service that owns the VPN notification gives it: the screen a tap opens, and its
 * colour and small icon.
 */
public interface ServiceController {
    PendingIntent getContentIntent();

    /**
     * An ARGB colour int. getSmallIcon returns a drawable resource id.
     */
    int getNotificationColor();

    int getSmallIcon();
}
