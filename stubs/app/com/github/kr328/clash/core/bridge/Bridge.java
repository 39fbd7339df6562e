/*
 * Holds the state of one loaded profile and answers the app's bridge calls from it. nativeLoad and
 * nativeFetchAndValid both go through parse, which builds fresh proxy, group and provider maps.
 * parse installs those maps only when loading, so a fetch only validates. Queries, selector
 * changes and health checks then work on the installed maps, and nativeReset empties them. The
 * override slots are laid over the profile's top-level scalars in slot order, so slot 1 wins over
 * slot 0 on shared keys. The HTTP listener's relay threads add to the counters that the traffic
 * queries read, and each log subscriber receives every message as JSON.
 */
package com.github.kr328.clash.core.bridge;

import com.github.kr328.clash.core.model.ConfigurationOverride;
import com.github.kr328.clash.core.model.FetchStatus;
import com.github.kr328.clash.core.model.LogMessage;
import com.github.kr328.clash.core.model.Provider;
import com.github.kr328.clash.core.model.Proxy;
import com.github.kr328.clash.core.model.ProxyGroup;
import com.github.kr328.clash.core.model.TunnelState;
import com.github.kr328.clash.core.model.UiConfiguration;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the proxy core's native bridge (a Go engine reached over JNI, which no registry
 * serves). It keeps the loaded profile's proxies, groups and providers, selects a proxy of a group,
 * and reports traffic, tunnel state and its log. The work that the JDK or a served package can do
 * is real: a profile is downloaded over HTTP and parsed with snakeyaml, a health check times a TCP
 * connect to each proxy, and the HTTP listener relays CONNECT requests straight to their target,
 * counting the bytes. No packet engine runs behind the TUN: starting it records its settings.
 * Traffic comes as upload << 32 | download; "now" counts the bytes since the last such query.
 * Every call completes before it returns.
 */
public final class Bridge {
    public static final Bridge INSTANCE = new Bridge();
    private static final String PROFILE = "config.yaml";
    private static final Gson GSON = new Gson();
    private final List<LogcatInterface> logcat = new CopyOnWriteArrayList<>();
    private final ConfigurationOverride[] overrides = new ConfigurationOverride[2];
    private final AtomicLong upload = new AtomicLong();
    private final AtomicLong download = new AtomicLong();
    private Map<String, Object> profile = new LinkedHashMap<>();
    private Map<String, Proxy> proxies = new LinkedHashMap<>();
    private Map<String, ProxyGroup> groups = new LinkedHashMap<>();
    private Map<String, Provider> providers = new LinkedHashMap<>();
    private long lastTotal;
    private ServerSocket http;
    private Thread acceptor;
    private String tun;

    private Bridge() {
    }

    public void nativeLoad(CompletableDeferred<Unit> deferred, String path) {
        try {
            parse(new File(path, PROFILE), true);
            log("info", "profile loaded: " + proxies.size() + " proxies, " + groups.size() + " groups");
            deferred.complete(Unit.INSTANCE);
        } catch (Exception e) {
            deferred.completeExceptionally(new ClashException(String.valueOf(e.getMessage())));
        }
    }

    /** Downloads the profile into path when forced or missing, then checks that it parses. */
    public void nativeFetchAndValid(FetchCallback callback, String path, String url, boolean force) {
        File file = new File(path, PROFILE);
        File checked = file;
        try {
            if (force || !file.exists()) {
                callback.report(status(FetchStatus.Action.FetchConfiguration, url, 0));
                file.getParentFile().mkdirs();
                checked = new File(path, PROFILE + ".new");
                Files.write(checked.toPath(), download(url));
            }
            callback.report(status(FetchStatus.Action.Verifying, checked.getPath(), 1));
            parse(checked, false);
            // Only a profile that parses replaces the kept one.
            if (checked != file) {
                Files.move(checked.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            callback.complete(null);
        } catch (Exception e) {
            callback.complete(String.valueOf(e.getMessage()));
        }
    }

    public void nativeHealthCheck(CompletableDeferred<Unit> deferred, String group) {
        ProxyGroup found = groups.get(group);
        if (found == null) {
            deferred.completeExceptionally(new ClashException("group not found: " + group));
            return;
        }
        for (Proxy proxy : found.getProxies()) {
            check(proxy);
        }
        deferred.complete(Unit.INSTANCE);
    }

    public void nativeHealthCheckAll() {
        for (Proxy proxy : proxies.values()) {
            check(proxy);
        }
    }

    public boolean nativePatchSelector(String group, String name) {
        ProxyGroup found = groups.get(group);
        for (Proxy proxy : found == null || found.getType() != Proxy.Type.Selector ? new ArrayList<Proxy>() : found.getProxies()) {
            if (proxy.getName().equals(name)) {
                found.setNow(name);
                log("info", group + " selects " + name);
                return true;
            }
        }
        return false;
    }

    public String nativeQueryGroupNames(boolean excludeNotSelectable) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, ProxyGroup> group : groups.entrySet()) {
            if (!excludeNotSelectable || group.getValue().getType() == Proxy.Type.Selector) {
                names.add(group.getKey());
            }
        }
        return GSON.toJson(names);
    }

    /** The group with its members in the profile's order, by name ("Title") or by delay ("Delay"). */
    public String nativeQueryGroup(String name, String sort) {
        ProxyGroup group = groups.get(name);
        if (group == null) {
            return null;
        }
        List<Proxy> members = new ArrayList<>(group.getProxies());
        if (sort.equals("Title")) {
            members.sort(Comparator.comparing(Proxy::getName));
        } else if (sort.equals("Delay")) {
            members.sort(Comparator.comparingInt(proxy -> proxy.getDelay() > 0 ? proxy.getDelay() : Integer.MAX_VALUE));
        }
        return ProxyGroup.CREATOR.toJson(new ProxyGroup(group.getType(), members, group.getNow()));
    }

    public String nativeQueryProviders() {
        return GSON.toJson(providers.values());
    }

    /** Fetches an "http" provider's URL again; any provider then counts as updated now. */
    public void nativeUpdateProvider(CompletableDeferred<Unit> deferred, String type, String name) {
        Provider provider = providers.get(name);
        try {
            if (provider == null || !provider.getType().toString().equals(type)) {
                throw new ClashException(type + " provider not found: " + name);
            }
            if (provider.getUrl() != null) {
                // The fetched bytes are dropped, so a provider's proxies never change in this
                // stub, unlike the real core, which loads the updated provider.
                download(provider.getUrl());
            }
            provider.setUpdatedAt(System.currentTimeMillis());
            deferred.complete(Unit.INSTANCE);
        } catch (Exception e) {
            deferred.completeExceptionally(e instanceof ClashException ? e : new ClashException(e.toString()));
        }
    }

    public String nativeQueryConfiguration() {
        return UiConfiguration.CREATOR.toJson(new UiConfiguration(configuration()));
    }

    public String nativeQueryTunnelState() {
        String mode = String.valueOf(configuration().getOrDefault("mode", "rule"));
        return TunnelState.CREATOR.toJson(new TunnelState(mode.equalsIgnoreCase("global") ? TunnelState.Mode.Global
                : mode.equalsIgnoreCase("direct") ? TunnelState.Mode.Direct : TunnelState.Mode.Rule));
    }

    public long nativeQueryTrafficTotal() {
        return Math.min(upload.get(), 0xffffffffL) << 32 | Math.min(download.get(), 0xffffffffL);
    }

    public synchronized long nativeQueryTrafficNow() {
        long total = nativeQueryTrafficTotal();
        long now = total - lastTotal;
        lastTotal = total;
        return now;
    }

    public void nativeWriteOverride(int slot, String json) {
        overrides[slot] = ConfigurationOverride.CREATOR.fromJson(json);
        log("info", "override " + slot + " written");
    }

    public String nativeReadOverride(int slot) {
        return ConfigurationOverride.CREATOR.toJson(overrides[slot] != null ? overrides[slot] : new ConfigurationOverride(null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, -1, null));
    }

    public void nativeClearOverride(int slot) {
        overrides[slot] = null;
    }

    public void nativeNotifyDnsChanged(String dns) {
        log("info", "system dns: " + dns);
    }

    public void nativeNotifyInstalledAppChanged(String apps) {
        log("info", "installed apps: " + apps);
    }

    public void nativeNotifyTimeZoneChanged(String id, int offset) {
        log("info", "time zone: " + id + " " + offset);
    }

    public void nativeSubscribeLogcat(LogcatInterface subscriber) {
        logcat.add(subscriber);
    }

    /**
     * The callback is never called in this stub, whereas the real core calls back through it for
     * its sockets.
     */
    public void nativeStartTun(int fd, String stack, String gateway, String portal, String dns, TunInterface callback) {
        tun = "fd " + fd + " " + stack + " gateway " + gateway + " portal " + portal + " dns " + dns;
        log("info", "tun started: " + tun);
    }

    public void nativeStopTun() {
        if (tun != null) {
            log("info", "tun stopped");
        }
        tun = null;
    }

    /** Listens at host:port (port 0 takes a free one) and answers the address it took, or null. */
    public String nativeStartHttp(String listenAt) {
        int colon = listenAt.lastIndexOf(':');
        try {
            ServerSocket server = new ServerSocket(Integer.parseInt(listenAt.substring(colon + 1)), 50,
                    InetAddress.getByName(listenAt.substring(0, colon)));
            http = server;
            acceptor = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket client = server.accept();
                        new Thread(() -> relay(client)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            acceptor.start();
            return listenAt.substring(0, colon) + ":" + server.getLocalPort();
        } catch (IOException | RuntimeException e) {
            log("error", "http: " + e.getMessage());
            return null;
        }
    }

    public void nativeStopHttp() {
        try {
            if (http != null) {
                http.close();
                // The socket is let go once the thread blocked in accept has left it.
                acceptor.join();
            }
        } catch (IOException | InterruptedException ignored) {
            // already closed
        }
        http = null;
    }

    public void nativeSuspend(boolean suspended) {
        log("info", suspended ? "suspended" : "resumed");
    }

    public void nativeReset() {
        profile = new LinkedHashMap<>();
        proxies = new LinkedHashMap<>();
        groups = new LinkedHashMap<>();
        providers = new LinkedHashMap<>();
    }

    public void nativeForceGc() {
        System.gc();
    }

    /** Reads the profile: its proxies, groups (members must exist) and providers. */
    @SuppressWarnings("unchecked")
    private void parse(File file, boolean keep) throws IOException {
        Object yaml;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            yaml = new Yaml().load(reader);
        }
        if (!(yaml instanceof Map)) {
            throw new ClashException("profile is not a mapping");
        }
        Map<String, Object> root = (Map<String, Object>) yaml;
        Map<String, Proxy> proxies = new LinkedHashMap<>();
        proxies.put("DIRECT", new Proxy("DIRECT", Proxy.Type.Direct, null, 0));
        proxies.put("REJECT", new Proxy("REJECT", Proxy.Type.Reject, null, 0));
        for (Map<String, Object> proxy : (List<Map<String, Object>>) root.getOrDefault("proxies", new ArrayList<>())) {
            String name = String.valueOf(proxy.get("name"));
            proxies.put(name, new Proxy(name, Proxy.Type.of(proxy.get("type")), Objects.toString(proxy.get("server"), null),
                    ((Number) proxy.getOrDefault("port", 0)).intValue()));
        }
        List<Map<String, Object>> groupList = (List<Map<String, Object>>) root.getOrDefault("proxy-groups", new ArrayList<>());
        for (Map<String, Object> group : groupList) {
            String name = String.valueOf(group.get("name"));
            proxies.put(name, new Proxy(name, Proxy.Type.of(group.get("type")), null, 0));
        }
        Map<String, ProxyGroup> groups = new LinkedHashMap<>();
        for (Map<String, Object> group : groupList) {
            List<Proxy> members = new ArrayList<>();
            for (Object member : (List<Object>) group.getOrDefault("proxies", new ArrayList<>())) {
                Proxy proxy = proxies.get(String.valueOf(member));
                if (proxy == null) {
                    throw new ClashException("proxy not found: " + member + " in group " + group.get("name"));
                }
                members.add(proxy);
            }
            groups.put(String.valueOf(group.get("name")), new ProxyGroup(Proxy.Type.of(group.get("type")), members,
                    members.isEmpty() ? "" : members.get(0).getName()));
        }
        Map<String, Provider> providers = new LinkedHashMap<>();
        for (Provider.Type type : Provider.Type.values()) {
            Map<String, Map<String, Object>> defined = (Map<String, Map<String, Object>>) root.getOrDefault(
                    type.toString().toLowerCase() + "-providers", new LinkedHashMap<>());
            for (Map.Entry<String, Map<String, Object>> provider : defined.entrySet()) {
                Object url = provider.getValue().get("url");
                providers.put(provider.getKey(), new Provider(provider.getKey(), type, url == null ? null : url.toString()));
            }
        }
        if (keep) {
            profile = root;
            this.proxies = proxies;
            this.groups = groups;
            this.providers = providers;
        }
    }

    /** The profile's top-level settings, then the persisted and the session override over them. */
    private Map<String, Object> configuration() {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : profile.entrySet()) {
            if (!(entry.getValue() instanceof List) && !(entry.getValue() instanceof Map)) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        for (ConfigurationOverride override : overrides) {
            if (override != null) {
                values.putAll(override.getValues());
            }
        }
        return values;
    }

    /** Times a TCP connect to the proxy's server; a group, DIRECT or REJECT is left alone. */
    private void check(Proxy proxy) {
        if (proxy.getServer() == null) {
            return;
        }
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(proxy.getServer(), proxy.getPort()), 5000);
            proxy.setDelay((int) Math.max(1, (System.nanoTime() - start) / 1000000));
        } catch (IOException e) {
            proxy.setDelay(-1);
        }
        log("info", proxy.getName() + " delay " + proxy.getDelay());
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String status(FetchStatus.Action action, String arg, int progress) {
        return FetchStatus.CREATOR.toJson(new FetchStatus(action, Collections.singletonList(arg), progress, 1));
    }

    private void log(String level, String message) {
        String json = LogMessage.Companion.toJson(new LogMessage(level, message, System.currentTimeMillis()));
        for (LogcatInterface subscriber : logcat) {
            subscriber.received(json);
        }
    }

    /** Answers one "CONNECT host:port" request and relays both ways until either side closes. */
    private void relay(Socket client) {
        try (Socket local = client) {
            InputStream in = local.getInputStream();
            String[] request = readLine(in).split(" ");
            while (!readLine(in).isEmpty()) {
                // headers are not needed
            }
            OutputStream out = local.getOutputStream();
            if (request.length < 2 || !request[0].equals("CONNECT")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            int colon = request[1].lastIndexOf(':');
            try (Socket remote = new Socket(request[1].substring(0, colon), Integer.parseInt(request[1].substring(colon + 1)))) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Thread up = new Thread(() -> pipe(in, remote, upload));
                up.start();
                pipe(remote.getInputStream(), local, download);
                up.join();
            }
        } catch (Exception e) {
            log("warning", "http relay: " + e);
        }
    }

    private static void pipe(InputStream in, Socket to, AtomicLong counter) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                counter.addAndGet(n);
                to.getOutputStream().write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
