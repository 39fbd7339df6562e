/*
 * Singleton facade that turns app calls into calls on Bridge.INSTANCE. It converts arguments into
 * strings, ordinals or comma-joined lists, and decodes the JSON strings that come back into model
 * objects. Long-running operations create a CompletableDeferred, hand it to native code directly
 * or wrapped in FetchCallbackAdapter, and return it so callers can await the outcome. Override
 * reads and writes use a private Json instance; every other decode uses Json.Default. Log and tun
 * callbacks go through LogcatInterfaceAdapter and TunInterfaceAdapter, which relay native events
 * to a channel and to Kotlin functions.
 */
package com.ralvovio;

import com.github.kr328.clash.core.bridge.Bridge;
import com.github.kr328.clash.core.model.ConfigurationOverride;
import com.github.kr328.clash.core.model.Provider;
import com.github.kr328.clash.core.model.Proxy;
import com.github.kr328.clash.core.model.ProxyGroup;
import com.github.kr328.clash.core.model.TunnelState;
import com.github.kr328.clash.core.model.UiConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class ClashBridge {

  /**
   * Native calls receive ordinal(), so Persist is sent as 0 and Session as 1; reordering the
   * constants changes what the native side receives.
   */
  public enum OverrideMode {
    Persist,
    Session;

    private static final EnumEntries ENTRIES =
        EnumEntriesKt.enumEntries(values());
  }

  public static final ClashBridge INSTANCE = new ClashBridge();

  /**
   * Only writeOverride and readOverride use this instance. Ignoring unknown keys lets stored
   * overrides carry fields this model lacks, and with encodeDefaults off, fields still at their
   * defaults are left out of the written JSON.
   */
  private static final Json json = JsonFactory.create(null, given -> {
      return json$lambda$0((JsonBuilder) given);
  }, 1, null);

  private ClashBridge() {
  }

  private static final Unit json$lambda$0(
      final JsonBuilder builder) {
    builder.setIgnoreUnknownKeys(true);
    builder.setEncodeDefaults(false);
    return Unit.INSTANCE;
  }

  /**
   * Formats a pair as "first:second". For example, ("a", "b") becomes "a:b".
   */
  private static final CharSequence notifyInstalledAppChanged$lambda$1(
      final Pair<String, String> it) {
    return it.getFirst() + ':' + it.getSecond();
  }

  /**
   * The deferred is passed to nativeLoad and is not completed here, so returning does not mean
   * loading has finished; callers must await it.
   */
  public final CompletableDeferred<Unit> load(final File home) {
    final CompletableDeferred<Unit> deferred = DeferredFactory.create(null,
        1, null);
    Bridge.INSTANCE.nativeLoad(deferred, home.getAbsolutePath());
    return deferred;

  }

  public final void clearOverride(final ClashBridge.OverrideMode mode) {
    Bridge.INSTANCE.nativeClearOverride(mode.ordinal());
  }

  public final void forceGc() {
    Bridge.INSTANCE.nativeForceGc();
  }

  public final CompletableDeferred<Unit> fetchAndValidate(final File path,
      final String url, final boolean force, final ArgFunction reportStatus) {
    final CompletableDeferred<Unit> deferred = DeferredFactory.create(null,
        1, null);
    // Status updates reach reportStatus as decoded FetchStatus objects, and the final callback
    // settles the returned deferred, failing it with ClashException when an error string arrives.
    Bridge.INSTANCE.nativeFetchAndValid(new FetchCallbackAdapter(reportStatus, deferred),
        path.getAbsolutePath(), url, force);
    return deferred;
  }

  public final CompletableDeferred<Unit> healthCheck(final String group) {
    final CompletableDeferred<Unit> deferred = DeferredFactory.create(null,
        1, null);
    Bridge.INSTANCE.nativeHealthCheck(deferred, group);
    return deferred;
  }

  public final void healthCheckAll() {
    Bridge.INSTANCE.nativeHealthCheckAll();
  }

  public final void notifyDnsChanged(final List<String> dns) {
    Bridge.INSTANCE.nativeNotifyDnsChanged(CollectionExtensions.joinToString(CollectionsKt.distinct(dns), ",", null, null, 0, null, null, 62, null));
  }

  public final void notifyInstalledAppChanged(final List<Pair<String, String>> uuids) {
    // Pairs are joined with commas after formatting, e.g. [(a,1),(b,2)] becomes "a:1,b:2";
    // duplicate pairs are kept.
    final String exceptions = CollectionExtensions.joinToString(uuids, ",", null, null, 0, null,
        given -> notifyInstalledAppChanged$lambda$1((Pair<String, String>) given), 30, null);
    Bridge.INSTANCE.nativeNotifyInstalledAppChanged(exceptions);
  }

  public final void writeOverride(final ClashBridge.OverrideMode mode,
      final ConfigurationOverride configuration) {
    Bridge.INSTANCE.nativeWriteOverride(mode.ordinal(), json.encodeToString(
        ConfigurationOverride.CREATOR.serializer(), configuration));
  }

  public final void notifyTimeZoneChanged(final String id, final int offset) {
    Bridge.INSTANCE.nativeNotifyTimeZoneChanged(id, offset);
  }

  public final boolean patchSelector(final String name, final String selected) {
    return Bridge.INSTANCE.nativePatchSelector(name, selected);
  }

  public final UiConfiguration queryConfiguration() {
    // Json.Default does not ignore unknown keys, so an extra field in the native JSON makes this
    // decode throw, unlike readOverride.
    return Json.Default.decodeFromString(
        UiConfiguration.CREATOR.serializer(),
        Bridge.INSTANCE.nativeQueryConfiguration());
  }

  public final List<String> queryGroupNames(final boolean excludeNotSelectable) {
    final JsonArray array = Json.Default.decodeFromString(
        JsonArray.Companion.serializer(),
        Bridge.INSTANCE.nativeQueryGroupNames(excludeNotSelectable));
    final Iterable elements = array;
    final Collection names = new
        ArrayList(CollectionsKt.collectionSizeOrDefault(elements, 10));
    final Iterator iterator = elements.iterator();

    while (iterator.hasNext()) {
      final Object item = iterator.next();
      // A non-primitive element, a number, a boolean or a JSON null each throw
      // IllegalArgumentException and fail the whole call; otherwise names keep the native order.
      if (!JsonElementKt.getJsonPrimitive((JsonElement)item).isString()) {
        throw new IllegalArgumentException("Failed requirement.");
      }

      names.add(JsonElementKt.getJsonPrimitive((JsonElement)item).getContent());
    }

    return (List)names;
  }

  public final ProxyGroup queryGroup(final String name, final ProxySort sort) {
    // The sort is sent as its enum constant name. A null string or a null decode both fall through
    // to a placeholder group of type Unknown with no proxies and an empty string, so callers never
    // get null.
    final String groupJson = Bridge.INSTANCE.nativeQueryGroup(name, sort.name());
    if (groupJson != null) {
      final ProxyGroup decoded = Json.Default.decodeFromString(ProxyGroup.CREATOR.serializer(), groupJson);
      if (decoded != null) {
        return decoded;
      }
    }

    return new ProxyGroup(Proxy.Type.Unknown, CollectionsKt.emptyList(), "");
  }

  public final ConfigurationOverride readOverride(final ClashBridge.OverrideMode mode) {
    ConfigurationOverride override;
    // Any exception from the native read or the decode is swallowed and replaced by the default
    // override below, so callers never see a read failure.
    try {
      override = json.decodeFromString(
          ConfigurationOverride.CREATOR.serializer(),
          Bridge.INSTANCE.nativeReadOverride(mode.ordinal()));
    } catch (Exception e) {
      // Falls back to an override with every field left at its default.
      override = new ConfigurationOverride(
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          16777215,
          null);
    }

    return override;
  }

  public final void reset() {
    Bridge.INSTANCE.nativeReset();
  }

  public final long queryTrafficNow() {
    return Bridge.INSTANCE.nativeQueryTrafficNow();
  }

  public final List<Provider> queryProviders() {
    final JsonArray array = Json.Default.decodeFromString(
        JsonArray.Companion.serializer(),
        Bridge.INSTANCE.nativeQueryProviders());
    // Elements are decoded one at a time into Provider objects in native order; a single bad
    // element throws and fails the call.
    final List result = new ArrayList(array.size());
    int index = 0;

    for (final int i = array.size(); index < i; ++index) {
      result.add(Json.Default
          .decodeFromJsonElement(Provider.CREATOR.serializer(), array.get(index)));
    }

    return result;
  }

  public final long queryTrafficTotal() {
    return Bridge.INSTANCE.nativeQueryTrafficTotal();
  }

  public final TunnelState queryTunnelState() {
    final String nativeState = Bridge.INSTANCE.nativeQueryTunnelState();
    return Json.Default.decodeFromString(
        TunnelState.CREATOR.serializer(), nativeState);
  }

  /**
   * Socket marking and UID lookups from native code are routed through TunInterfaceAdapter to
   * markSocket and querySocketUid.
   */
  public final void startTun(final int fd, final String stack,
      final String gateway, final String portal, final String dns,
      final ArgFunction markSocket, final Function3 querySocketUid) {
    Bridge.INSTANCE.nativeStartTun(fd, stack, gateway, portal, dns,
        new TunInterfaceAdapter(markSocket, querySocketUid));
  }

  public final String startHttp(final String listenAt) {
    return Bridge.INSTANCE.nativeStartHttp(listenAt);
  }

  public final void stopHttp() {
    Bridge.INSTANCE.nativeStopHttp();
  }

  public final ReceiveChannel subscribeLogcat() {
    // The buffer holds 32 messages, and the adapter uses offer, which does not suspend, so a
    // message arriving while the buffer is full is not queued.
    final Channel channel = ChannelFactory.create(32, null, null,
        6, null);
    Bridge.INSTANCE.nativeSubscribeLogcat(new LogcatInterfaceAdapter(channel));
    return channel;
  }

  public final void stopTun() {
    Bridge.INSTANCE.nativeStopTun();
  }

  public final void setSuspended(final boolean suspended) {
    Bridge.INSTANCE.nativeSuspend(suspended);
  }

  public final CompletableDeferred<Unit> updateProvider(
      final Provider.Type type, final String name) {
    final CompletableDeferred<Unit> deferred = DeferredFactory.create(null,
        1, null);
    // The provider type is sent as its toString() text, and the deferred is not completed here.
    Bridge.INSTANCE.nativeUpdateProvider(deferred, type.toString(),
        name);
    return deferred;
  }

}
