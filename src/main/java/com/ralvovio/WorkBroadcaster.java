/*
 * Sends broadcasts announcing service start and stop, override changes and profile events. Every
 * helper builds an Intent with an action from ClashBroadcastActions, adds any extras, and goes
 * through sendIntent. sendIntent limits delivery to this app's own package and requires receivers
 * to hold the permission from BroadcastPermission.
 */
package com.ralvovio;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public abstract class WorkBroadcaster {
    public static final void sendIntent(Context context, Intent intent) {
        // setPackage modifies and returns the same Intent, so the caller's intent object itself
        // carries the package restriction afterwards.
        context.sendBroadcast(intent.setPackage(context.getPackageName()), BroadcastPermission.INSTANCE.getPermission());
    }

    public static final void sendClashStarted(Context context) {
        sendIntent(context, new Intent(ClashBroadcastActions.INSTANCE.getClashStartedAction()));
    }

    public static final void sendStopEvent(Context context, String reason) {
        // Receivers read the reason under the stop_reason extra key.
        sendIntent(context, new Intent(ClashBroadcastActions.INSTANCE.getClashStoppedAction()).putExtra("stop_reason", reason));
    }

    public static final void sendOverrideChanged(Context context) {
        sendIntent(context, new Intent(ClashBroadcastActions.INSTANCE.getOverrideChangedAction()));
    }

    public static final void sendProfileLoaded(Context context, UUID uuid) {
        // The UUID is sent in its string form under the uuid key; a null uuid throws
        // NullPointerException.
        sendIntent(context, new Intent(ClashBroadcastActions.INSTANCE.getProfileLoadedAction()).putExtra("uuid", uuid.toString()));
    }

    public static final void sendProfileChanged(Context context, UUID uuid) {
        sendIntent(context, new Intent(ClashBroadcastActions.INSTANCE.getProfileChangedAction()).putExtra("uuid", uuid.toString()));
    }

    public static final void sendProfileUpdateCompleted(Context context, UUID uuid) {
        sendIntent(context, new Intent(ClashBroadcastActions.INSTANCE.getProfileUpdateCompletedAction()).putExtra("uuid", uuid.toString()));
    }

    public static final void sendProfileUpdateFailed(Context context, UUID uuid, String reason) {
        // This failure broadcast carries both the profile uuid and a fail_reason extra.
        sendIntent(context, new Intent(ClashBroadcastActions.INSTANCE.getProfileUpdateFailedAction()).putExtra("uuid", uuid.toString()).putExtra("fail_reason", reason));
    }
}
