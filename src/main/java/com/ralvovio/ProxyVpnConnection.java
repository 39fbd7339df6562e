package com.ralvovio;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.github.kr328.clash.core.model.FetchStatus;
import com.github.kr328.clash.core.model.Proxy;
import com.ralvovio.connect.ConnectionStore;
import com.ralvovio.connect.Line;
import com.ralvovio.connect.LineRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;
import rx.Observable;

/**
 * The connection the app hands VpnManager: the subscription's profile is fetched into the app's
 * files and loaded into the core through ClashBridge; the lines are the proxies of its first
 * selectable group, and the chosen line is selected there before ProxyVpnService starts; a line
 * the profile does not hold starts nothing, and takes a running VPN down.
 */
public final class ProxyVpnConnection implements VpnConnection {
    private final Context context;
    /**
     * Set after each profile load. It is null when the profile has no selectable group, and then
     * start selects no line.
     */
    private volatile String group;
    /**
     * Whether a VPN was running when prepare was subscribed. start uses it to choose between
     * stopping and going idle.
     */
    private volatile boolean connectedWhenPrepared;

    public ProxyVpnConnection(Context context) {
        // The application context, so no activity is held.
        this.context = context.getApplicationContext();
    }

    private File profile() {
        return new File(context.getFilesDir(), "profile");
    }

    @Override
    public Observable<Boolean> prepare() {
        return Observable.defer(() -> {
            // Because of defer, this is read when prepare is subscribed, before the profile is
            // loaded.
            connectedWhenPrepared = isConnected();
            return await(ClashBridge.INSTANCE.load(profile()));
        }).map(done -> {
            group = firstGroup();
            return true;
        }).onErrorReturn(e -> false);
    }

    @Override
    public void start() {
        Line line = ConnectionStore.INSTANCE.getCurrentLine();
        // With no group or no current line, the service starts without any line being selected.
        if (group != null && line != null && !ClashBridge.INSTANCE.patchSelector(group, line.getName())) {
            // The profile holds no such line: the VPN stays down rather than run through another.
            AppLogger.logError("line not in the profile: " + line.getName());
            // A VPN running at prepare time is stopped; otherwise only the state goes back to
            // Idle.
            if (connectedWhenPrepared) {
                stopRunning();
            } else {
                ConnectionStore.INSTANCE.setState(context, ConnectionState.Idle, "");
            }
            return;
        }
        ContextCompat.startForegroundService(context, new Intent(context, ProxyVpnService.class));
    }

    /**
     * The system keeps an established VPN bound, so stopService alone would not end it: the
     * running service is asked to close its TUN and stop itself.
     */
    @Override
    public void disconnect() {
        if (isConnected()) {
            stopRunning();
        } else {
            context.stopService(new Intent(context, ProxyVpnService.class));
        }
    }

    private void stopRunning() {
        ConnectionStore.INSTANCE.setState(context, ConnectionState.Stopping, "");
        context.startService(new Intent(context, ProxyVpnService.class).putExtra(ProxyVpnService.EXTRA_STOP, true));
    }

    @Override
    public void restart() {
        // The stop intent is sent before the start intent, so the service handles it first.
        disconnect();
        start();
    }

    @Override
    public boolean isConnected() {
        return ConnectionStore.INSTANCE.getState() == ConnectionState.Connected;
    }

    @Override
    public Observable<Integer> pingLine(Line line) {
        // The group is queried only after the health check completes.
        return Observable.defer(() -> await(ClashBridge.INSTANCE.healthCheck(group))).map(done -> {
            for (Proxy proxy : ClashBridge.INSTANCE.queryGroup(group, ProxySort.Default).getProxies()) {
                if (proxy.getName().equals(line.getName())) {
                    return proxy.getDelay();
                }
            }
            // -1 means the line is not among the group's proxies.
            return -1;
        });
    }

    @Override
    public Observable<List<Line>> loadLines(LineRequest request, LineRequest fallback) {
        Observable<List<Line>> lines = fetch(request);
        // fetch is deferred, so the fallback request runs only if the first one fails.
        return fallback == null ? lines : lines.onErrorResumeNext(fetch(fallback));
    }

    private Observable<List<Line>> fetch(LineRequest request) {
        // The steps run in order: fetch into the profile file, load it, then list the lines. A
        // failure at any step ends in an error.
        return Observable.defer(() -> await(ClashBridge.INSTANCE.fetchAndValidate(profile(), request.getUrl(), request.isForce(),
                status -> {
                    AppLogger.log("profile " + ((FetchStatus) status).getAction() + " " + request.getUrl());
                    return Unit.INSTANCE;
                }))).flatMap(done -> await(ClashBridge.INSTANCE.load(profile()))).map(done -> lines());
    }

    private static String firstGroup() {
        List<String> groups = ClashBridge.INSTANCE.queryGroupNames(true);
        return groups.isEmpty() ? null : groups.get(0);
    }

    private List<Line> lines() {
        // This also refreshes group, so start and pingLine use the newly loaded profile.
        group = firstGroup();
        List<Line> lines = new ArrayList<>();
        if (group != null) {
            for (Proxy proxy : ClashBridge.INSTANCE.queryGroup(group, ProxySort.Default).getProxies()) {
                lines.add(new Line(proxy.getServer(), proxy.getPort(), proxy.getType(), proxy.getName()));
            }
        }
        return lines;
    }

    /** Hands the message to the running VPN service; there is none to take it when not connected. */
    @Override
    public void sendMessage(Context context, Object[] message) {
        if (isConnected()) {
            context.startService(new Intent(context, ProxyVpnService.class)
                    .putExtra(ProxyVpnService.EXTRA_MESSAGE, Arrays.deepToString(message)));
        }
    }

    /** One value when the core completes the deferred, or its failure. */
    private static Observable<Object> await(Deferred<?> deferred) {
        return Observable.create(subscriber -> deferred.invokeOnCompletion(cause -> {
            if (cause != null) {
                subscriber.onError(cause);
            } else {
                // A null cause means normal completion, so getCompleted returns without throwing.
                subscriber.onNext(deferred.getCompleted());
                subscriber.onCompleted();
            }
            return Unit.INSTANCE;
        }));
    }
}
