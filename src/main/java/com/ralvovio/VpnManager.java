/*
 * Coordinates a VPN connection from a process-wide singleton. It holds one static VpnConnection,
 * set through setConnection, and forwards connect, start, restart, ping, line loading and
 * disconnect to it, returning an error, an empty list, false or null when none is set. Lines, the
 * current host and line, and the connection state live in ConnectionStore, and settings live in
 * VpnPreferences. connect goes through Android's VPN consent, and a consent screen's result must
 * come back through handleVpnPermissionResult with request code 10010. RxJava chains prepare on a
 * new thread and act on the main thread.
 */
package com.ralvovio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.SystemClock;

import com.ralvovio.connect.ConnectionStore;
import com.ralvovio.connect.Line;
import com.ralvovio.connect.LineRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;

public final class VpnManager {
   /**
    * The connection used by every forwarding method; it is null until setConnection is called, and
    * those methods then do nothing or return a fallback.
    */
   private static VpnConnection vpnConnection;
   /**
    * Set by the preference setters and by saveAppList, and cleared only by consumeConfigChanged,
    * so it tells whether settings changed since the last check.
    */
   private static boolean configChanged;
   private static String lastUrl;
   public static final VpnManager INSTANCE = new VpnManager();

   private VpnManager() {
   }

   /**
    * Default-argument bridge: bit 2 of mask forces check to true, so filterVisibleLines' call with
    * check false and mask 2 (2 & 2 = 2) still runs the duplicate check.
    */
   public static void addLine$default(VpnManager manager, Line line, boolean check, int mask, Object marker) {
      if ((mask & 2) != 0) {
         check = true;
      }

      manager.addLineIfAbsent(line, check);
   }

   /**
    * VpnService.prepare returns null when consent is already granted, which gives true. Otherwise
    * the system consent screen is started under request code 10010 and false is returned, leaving
    * the start to handleVpnPermissionResult.
    */
   private final boolean prepareVpnPermission(Activity activity) {
      Intent intent = VpnService.prepare(activity);
      if (intent != null) {
         activity.startActivityForResult(intent, 10010);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Emits whether a context exists and drops false, so without a context the stream completes
    * empty. It then expands into every installed package read with GET_PERMISSIONS and keeps only
    * those that pass isOtherInternetApp.
    */
   private final Observable getVpnCandidateApps() {
      Observable start = Observable.just(getContext() != null);
      ArgFunction contextFilter = (given) -> {
         return hasContext((Boolean) given);
      };
      Observable withContext = start.filter((x) -> {
         return invokeContextFilter(contextFilter, x);
      });
      ArgFunction packagesLoader = (given) -> {
         return loadInstalledPackages((Boolean) given);
      };
      Observable packages = withContext.flatMap((x) -> {
         return invokePackagesLoader(packagesLoader, x);
      });
      ArgFunction packageFilter = (given) -> {
         return isOtherInternetApp((PackageInfo) given);
      };
      return packages.filter((x) -> {
         return invokePackageFilter(packageFilter, x);
      });
   }

   private final Context getContext() {
      return AppContextHolder.getInstance().getContext();
   }

   /**
    * Only request code 10010 is handled; any result other than RESULT_OK resets the stored state
    * to Idle.
    */
   public final void handleVpnPermissionResult(Context context, int requestCode, int resultCode) {
      AppLogger.log("VCM handlerVpnPermissionResult");
      // Results for any other request code are ignored, so unrelated activity results leave the
      // connection state alone.
      if (requestCode == 10010) {
         if (resultCode == Activity.RESULT_OK) {
            this.setConnecting();
         } else {
            ConnectionStore.INSTANCE.setState(context, ConnectionState.Idle, "");
            this.onVpnPermissionDenied();
         }
      }

   }

   private final void onVpnPermissionDenied() {
      /* no-op */
   }

   /**
    * Any existing connection is disconnected first. A 100 ms interval ticking on the main thread
    * then calls pollConnection about ten times a second, until that method cancels the timer.
    */
   public final void startConnectionPolling(Activity activity) {
      VpnConnection connection = vpnConnection;
      if (connection != null) {
         connection.disconnect();
      }

      // The subscription is stored in this holder only after the lambda is built, so the holder is
      // how pollConnection reaches the timer that is calling it.
      Ref.ObjectRef timerHolder = new Ref.ObjectRef();
      Observable connectFlow = Observable.interval(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
      ArgFunction pollingAction = (value) -> {
         return pollConnection(activity, timerHolder, (Long) value);
      };
      timerHolder.element = connectFlow.doOnNext((value) -> {
         invokeAndIgnoreTick(pollingAction, value);
      }).subscribe();
   }

   public final void sendMessage(Context context, Object... message) {
      VpnConnection connection = vpnConnection;
      if (connection != null) {
         // The varargs array is passed on as the single element of a new Object array.
         connection.sendMessage(context, new Object[]{message});
      }
   }

   /**
    * Without a selected line this fails with IllegalAccessException, and with no connection or any
    * null step it emits false. Otherwise it prepares the connection, checks VPN consent, lets only
    * true through and starts the connection on the main thread. When consent still has to be
    * asked, nothing is emitted and the start waits for handleVpnPermissionResult.
    */
   public final Observable connect(Activity activity) {
      if (!hasSelectedLine()) {
         return Observable.error(new IllegalAccessException("Can not connect"));
      }

      VpnConnection connection = vpnConnection;
      if (connection != null) {
         Observable prepared = connection.prepare();
         if (prepared != null) {
            ArgFunction permissionCheck = (value) -> {
               return checkPermission(activity, (Boolean) value);
            };
            Observable checked = prepared.flatMap((value) -> {
               return invokeChecks(permissionCheck, value);
            });
            if (checked != null) {
               ArgFunction grantedFilter = (value) -> {
                  return isGranted((Boolean) value);
               };
               Observable granted = checked.filter((value) -> {
                  return invokeFilter(grantedFilter, value);
               });
               if (granted != null) {
                  // Subscription work moves to a new thread, while the start below is observed on
                  // the main thread.
                  Observable background = granted.subscribeOn(Schedulers.newThread());
                  if (background != null) {
                     Observable onMain = background.observeOn(AndroidSchedulers.mainThread());
                     if (onMain != null) {
                        ArgFunction connectFlow = (value) -> {
                            return connectAfterPermission((Boolean) value);
                        };
                        Observable connected = onMain.doOnNext((value) -> {
                            invokeAction(connectFlow, value);
                        });
                        if (connected != null) {
                           return connected;
                        }
                     }
                  }
               }
            }
         }
      }

      return Observable.just(false);
   }

   public final void disconnect() {
      disconnectNow();
   }

   /**
    * Returns Unit when a connection existed and was told to disconnect, and null when none was
    * set, so callers can tell whether anything happened.
    */
   public final Unit disconnectNow() {
      VpnConnection connection = vpnConnection;
      Unit result;
      if (connection != null) {
         connection.disconnect();
         result = Unit.INSTANCE;
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Reached once VPN consent is granted: stores the Connecting state, then starts the connection
    * if one is set.
    */
   private final void setConnecting() {
      ConnectionStore.INSTANCE.setState(this.getContext(), ConnectionState.Connecting, "");
      VpnConnection connection = vpnConnection;
      if (connection != null) {
         connection.start();
      }

   }

   public final void restartVpn() {
      VpnConnection connection = vpnConnection;
      if (connection != null) {
         connection.restart();
      }

   }

   /**
    * A null host becomes an empty string, so this never returns null.
    */
   public final String getCurrentUrl() {
      String host = this.getCurrentHost();
      return host == null ? "" : host;
   }

   public final String getCurrentHost() {
      return ConnectionStore.INSTANCE.getCurrentHost();
   }

   public final Line getCurrentLine() {
      return ConnectionStore.INSTANCE.getCurrentLine();
   }

   /**
    * This and hasCurrentLine test the same thing: whether ConnectionStore holds a current line.
    */
   public final boolean hasSelectedLine() {
      return this.getCurrentLine() != null;
   }

   public final boolean hasCurrentLine() {
      return this.getCurrentLine() != null;
   }

   /**
    * Returns null, not an empty Observable, when no connection is set, so callers must check for
    * null.
    */
   public final Observable pingLine(Line line) {
      VpnConnection connection = vpnConnection;
      return connection != null ? connection.pingLine(line) : null;
   }

   public final void setConnection(VpnConnection connection) {
      vpnConnection = connection;
   }

   public final VpnSettings getSettings() {
      return VpnPreferences.INSTANCE.getSettings();
   }

   public final void setSettings(VpnSettings settings) {
      VpnPreferences.INSTANCE.setSettings(settings);
      // Marks the config as changed so the next consumeConfigChanged returns true; setAllowedApps
      // on its own does not set this flag.
      configChanged = true;
   }

   public final String getCurrentSettingsString() {
      return VpnPreferences.INSTANCE.getSettingsString();
   }

   public final void setAllowedApps(String[] apps) {
      VpnPreferences.INSTANCE.setAllowedApps(apps);
   }

   public final void setBypassLan(boolean enabled) {
      VpnPreferences.INSTANCE.setBypassLan(enabled);
      configChanged = true;
   }

   public final void setIpv6Enabled(boolean enabled) {
      VpnPreferences.INSTANCE.setIpv6Enabled(enabled);
      configChanged = true;
   }

   public final void setProxyHost(String value) {
      VpnPreferences.INSTANCE.setProxyHost(value);
      configChanged = true;
   }

   public final void setAutoStart(boolean enabled) {
      VpnPreferences.INSTANCE.setAutoStart(enabled);
      configChanged = true;
   }

   public final void setLastUrl(String url) {
      lastUrl = url;
   }

   /**
    * Read and clear: after one change, two calls in a row return true and then false.
    */
   public final boolean consumeConfigChanged() {
      boolean changed = configChanged;
      configChanged = false;
      return changed;
   }

   /**
    * Appends this app to the given list, then joins all package names with newlines; the result is
    * stored as the allowed apps only when it differs from the current settings string.
    */
   public final void saveAppList(List apps) {
      if (apps != null) {
         // The caller's list is modified by this append. The entry uses this app's package
         // manager, application info and package name, each null when no context is available.
         apps.add(new AppInfo(getContext() != null ? getContext().getPackageManager() : null, getContext() != null ? getContext().getApplicationInfo() : null, getContext() != null ? getContext().getPackageName() : null));
         StringBuilder builder = new StringBuilder();
         int index = 0;

         for(int size = apps.size(); index < size; ++index) {
            if (index > 0) {
               builder.append("\n");
            }

            builder.append(((AppInfo)apps.get(index)).getPackageName());
         }

         String appList = builder.toString();
         if (!Intrinsics.areEqual(builder.toString(), this.getCurrentSettingsString())) {
            // Splitting on newlines turns the joined string back into the array of package names.
            this.setAllowedApps(appList.split("\n"));
            configChanged = true;
         }
      }
   }

   public final boolean isEnabled() {
      return VpnPreferences.INSTANCE.isEnabled();
   }

   public final boolean isPaused() {
      return VpnPreferences.INSTANCE.isPaused();
   }

   public final boolean isDebugEnabled() {
      return VpnPreferences.INSTANCE.isDebugEnabled();
   }

   public final boolean isConnected() {
      VpnConnection connection = vpnConnection;
      return connection != null && connection.isConnected();
   }

   /**
    * A negative stored time yields 0. Otherwise the result is elapsed time, for example
    * connectedAt 5000 and now 65000 gives 60000 ms, which is meaningful only if the stored time
    * came from SystemClock.elapsedRealtime.
    */
   public final long getConnectedDurationMs() {
      long connectedAt = ConnectionStore.INSTANCE.getConnectedAt();
      if (connectedAt < 0L) {
         return 0L;
      } else {
         long now = SystemClock.elapsedRealtime();
         return now - connectedAt;
      }
   }

   public final List getLineList() {
      return ConnectionStore.INSTANCE.getLines();
   }

   /**
    * A line counts as present when host and name are equal (null-safe) and port and type match;
    * with check false, no lookup runs and the line is always added.
    */
   public final void addLineIfAbsent(Line line, boolean check) {
      boolean existing = false;

      if (check) {
         List existingLines = this.getLineList();
         if (existingLines != null) {
            Iterator iterator = existingLines.iterator();
            while (iterator.hasNext()) {
               Line existingLine = (Line) iterator.next();
               if (Intrinsics.areEqual(existingLine.getHost(), line.getHost()) &&
                     existingLine.getPort() == line.getPort() &&
                     existingLine.getType() == line.getType() &&
                     Intrinsics.areEqual(existingLine.getName(), line.getName())) {
                  existing = true;
                  break;
               }
            }
         }
      }

      if (!existing) {
         ConnectionStore.INSTANCE.addLine(line);
      }
   }

   public final void removeLine(Line line) {
      ConnectionStore.INSTANCE.removeLine(line);
   }

   public final void resetConnectionState() {
      ConnectionStore.INSTANCE.reset();
   }

   /**
    * Loads lines through the connection and replaces the result with filterVisibleLines' output;
    * with no connection or a null step, it emits one empty list.
    */
   public final Observable getRules(LineRequest request, LineRequest fallback) {
      Observable result;
      VpnConnection connection = vpnConnection;
      if (connection != null) {
         result = connection.loadLines(request, fallback);
         if (result != null) {
            ArgFunction mapper = (value) -> {
               return filterVisibleLines((List)value);
            };
            result = result.map((value) -> {
                return invokeLineFilter(mapper, value);
            });
            if (result != null) {
               return result;
            }
         }
      }

      result = Observable.just(new ArrayList());
      return result;
   }

   /**
    * Maps each candidate package to an AppInfo and gathers them into one list, emitted on
    * completion; without a context that list is empty.
    */
   public final Observable getAppInfoList() {
      Observable apps = this.getVpnCandidateApps();
      ArgFunction mapper = (value) -> {
         return toAppInfo((PackageInfo) value);
      };
      apps = apps.map((value) -> {
              return mapToAppInfo(mapper, value);
      });
      return apps.toList();
   }

   /**
    * These small static helpers invoke an ArgFunction and cast its result to the type the
    * surrounding Rx operator expects.
    */
   private static final Observable invokeChecks(ArgFunction mapper, Object x) {
      return (Observable)mapper.invoke(x);
   }

   /**
    * The value coming from prepare is ignored; only the consent check decides what is emitted.
    */
   private static final Observable checkPermission(Activity activity, Boolean ready) {
      return Observable.just(INSTANCE.prepareVpnPermission(activity));
   }

   private static final Boolean invokeFilter(ArgFunction mapper, Object x) {
      return (Boolean)mapper.invoke(x);
   }

   private static final Boolean isGranted(Boolean granted) {
      return granted;
   }

   /**
    * The argument is ignored because the filter before this step only lets true through.
    */
   private static final Unit connectAfterPermission(Boolean granted) {
      VpnConnection connection = vpnConnection;
      if (connection != null) {
         connection.start();
      }

      return Unit.INSTANCE;
   }

   private static final void invokeAction(ArgFunction mapper, Object x) {
      mapper.invoke(x);
   }

   private static final AppInfo mapToAppInfo(ArgFunction mapper, Object x) {
      return (AppInfo)mapper.invoke(x);
   }

   private static final AppInfo toAppInfo(PackageInfo it) {
      Context context = INSTANCE.getContext();
      // Combines the package's own application info and name with this app's package manager,
      // which is null without a context.
      return new AppInfo(context != null ? context.getPackageManager() : null, it.applicationInfo, it.packageName);
   }

   private static final Boolean hasContext(Boolean it) {
      return it;
   }

   private static final Boolean invokeContextFilter(ArgFunction mapper, Object x) {
      return (Boolean)mapper.invoke(x);
   }

   private static final Observable loadInstalledPackages(Boolean it) {
      Context context = INSTANCE.getContext();
      List installedPackages = null;
      PackageManager packageManager = context != null ? context.getPackageManager() : null;
      if (packageManager != null) {
         // GET_PERMISSIONS is requested so that each PackageInfo carries requestedPermissions for
         // isOtherInternetApp.
         installedPackages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
      }

      return Observable.from(installedPackages);
   }

   private static final Observable invokePackagesLoader(ArgFunction mapper, Object x) {
      return (Observable)mapper.invoke(x);
   }

   private static final Boolean invokePackageFilter(ArgFunction mapper, Object x) {
      return (Boolean)mapper.invoke(x);
   }

   // Keeps other installed apps that request the INTERNET permission.
   private static final Boolean isOtherInternetApp(PackageInfo it) {
      String packageName = it.packageName;
      Context context = INSTANCE.getContext();
      String[] requestedPermissions;
      boolean result;
      // The tests stop at the first failure, so the permission array is copied into a list for
      // contains only after the own-package and isEmpty checks pass.
      if (!Intrinsics.areEqual(packageName, context != null ? context.getPackageName() : null)
            && !CollectionUtils.isEmpty(it.requestedPermissions)
            && CollectionsKt.listOf(Arrays.copyOf(requestedPermissions = it.requestedPermissions,
            requestedPermissions.length)).contains("android.permission.INTERNET")) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private static final List invokeLineFilter(ArgFunction mapper, Object x) {
      return (List)mapper.invoke(x);
   }

   private static final List filterVisibleLines(List it) {
      // Resets the connection state before filtering. The returned value is a mutable copy of the
      // whole stored line list after the additions, not only the lines kept here, or null when the
      // store has none.
      INSTANCE.resetConnectionState();
      List visibleLines = new ArrayList();

      // Skips subscription info entries such as remaining traffic, expiry time or site address.
      for (Object item : it) {
         Line line = (Line) item;
         // A line is kept only when its name is non-empty and contains none of the five marker
         // strings.
         if (line.getName().length() > 0 && !StringExtensions.contains(line.getName(), "剩余流量", false, 2, null)
               && !StringExtensions.contains(line.getName(), "过期时间", false, 2, null)
               && !StringExtensions.contains(line.getName(), "網址", false, 2, null)
               && !StringExtensions.contains(line.getName(), "剩餘流量", false, 2, null)
               && !StringExtensions.contains(line.getName(), "過期時間", false, 2, null)) {
            visibleLines.add(item);
         }
      }

      for (Object item : visibleLines) {
         // The duplicate check still applies despite false, because mask 2 makes addLine$default
         // set check to true.
         addLine$default(INSTANCE, (Line) item, false, 2, null);
      }

      List lines = INSTANCE.getLineList();
      return lines != null ? CollectionsKt.toMutableList(lines) : null;
   }

   /**
    * Acts only when a connection exists, is not connected and the activity is not destroyed. It
    * then cancels the polling timer so this runs once, prepares on a new thread and starts the
    * connection on the main thread for each emitted value. In every other case the timer keeps
    * ticking and the test repeats 100 ms later.
    */
   private static final Unit pollConnection(final Activity activity, final Ref.ObjectRef timerHolder, Long tick) {
      final VpnConnection connection = vpnConnection;
      if (connection != null && !connection.isConnected() && !activity.isDestroyed()) {
         Subscription timerSubscription = (Subscription) timerHolder.element;
         if (timerSubscription != null) {
            timerSubscription.unsubscribe();
         }
         Observable connectFlow = vpnConnection.prepare().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
         ArgFunction start = (value) -> {
            return startOnNext((Boolean) value);
         };
         connectFlow.doOnNext(event -> {
            invokeAndIgnore(start, event);
         }).subscribe();
      }
      return Unit.INSTANCE;
   }

   private static final Unit startOnNext(Boolean it) {
      VpnConnection connection = vpnConnection;
      if (connection != null) {
         connection.start();
      }

      return Unit.INSTANCE;
   }

   private static final void invokeAndIgnore(ArgFunction start, Object value) {
      start.invoke(value);
   }

   private static final void invokeAndIgnoreTick(ArgFunction pollingAction, Object value) {
      pollingAction.invoke(value);
   }
}
