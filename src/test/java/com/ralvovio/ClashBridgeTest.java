/*
 * Tests for ClashBridge, the app's single entry point to the proxy core, run against a profile
 * built in each test. The profile has two proxies (one reaching a local echo server, one a port
 * where nothing listens), a select group, a url-test group and a file proxy provider. setUp starts
 * the echo server and loads the profile. Each test then queries or changes the core through the
 * bridge and checks the results, the failure messages of returned deferreds and the logcat lines.
 * Because the bridge is a shared singleton, each load in setUp replaces what the previous test
 * left.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.github.kr328.clash.core.bridge.ClashException;
import com.github.kr328.clash.core.model.ConfigurationOverride;
import com.github.kr328.clash.core.model.FetchStatus;
import com.github.kr328.clash.core.model.LogMessage;
import com.github.kr328.clash.core.model.Provider;
import com.github.kr328.clash.core.model.Proxy;
import com.github.kr328.clash.core.model.ProxyGroup;
import com.github.kr328.clash.core.model.TunnelState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.channels.ReceiveChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ClashBridge over the core stand-in, the core's callback adapters, FileDocument.
 */
public class ClashBridgeTest {
    /**
     * One shared singleton; loading in setUp before every test is what resets its state.
     */
    private static final ClashBridge CORE = ClashBridge.INSTANCE;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /** A proxy that answers and echoes; "a" dials a port where nothing listens. */
    private final ServerSocket echo = new ServerSocket(0);
    private final String yaml;

    public ClashBridgeTest() throws IOException {
        int closed;
        // Opening and closing a socket yields a port that was free and now has no listener, so
        // dialing proxy "a" fails.
        try (ServerSocket gone = new ServerSocket(0)) {
            closed = gone.getLocalPort();
        }
        // The select group lists b, a, Auto and DIRECT; Auto tests a and b.
        yaml = "mode: rule\nproxies:\n  - {name: b, type: ss, server: 127.0.0.1, port: " + echo.getLocalPort() + "}\n"
                + "  - {name: a, type: trojan, server: 127.0.0.1, port: " + closed + "}\nproxy-groups:\n"
                + "  - {name: Proxy, type: select, proxies: [b, a, Auto, DIRECT]}\n  - {name: Auto, type: url-test, proxies: [a, b]}\n"
                + "proxy-providers:\n  sub: {type: file, path: ./sub.yaml}\n";
    }

    @Before
    public void setUp() throws IOException {
        // The accept loop gives each connection a thread that echoes its input until the peer
        // closes. Closing the server in tearDown makes accept throw, which ends the loop.
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = echo.accept();
                    new Thread(() -> {
                        try (Socket s = socket) {
                            s.getInputStream().transferTo(s.getOutputStream());
                        } catch (IOException ignored) {
                            // closed
                        }
                    }).start();
                }
            } catch (IOException ignored) {
                // closed
            }
        }).start();
        // load returns a deferred that is already complete, so the profile is in place before any
        // test body runs.
        assertTrue(CORE.load(profile(yaml)).isCompleted());
    }

    @After
    public void tearDown() throws IOException {
        echo.close();
    }

    /**
     * Each profile gets its own folder holding a config.yaml, the file name load and
     * fetchAndValidate look for.
     */
    private File profile(String text) throws IOException {
        File dir = folder.newFolder();
        Files.writeString(new File(dir, "config.yaml").toPath(), text);
        return dir;
    }

    /**
     * The deferred must have failed; the completion exception's message is what the tests match.
     */
    private static String failure(CompletableDeferred<Unit> deferred) {
        return deferred.getCompletionExceptionOrNull().getMessage();
    }

    private static List<String> names(ProxyGroup group) {
        List<String> names = new ArrayList<>();
        group.getProxies().forEach(proxy -> names.add(proxy.getName()));
        return names;
    }

    /**
     * Of the override's many positional fields, only the mode is set.
     */
    private static ConfigurationOverride mode(String mode) {
        return new ConfigurationOverride(null, null, null, null, null, null, null, null, mode, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, 16777215 - 256, null);
    }

    @Test
    public void loadsAProfileAndSelectsInItsGroups() {
        // Passing true leaves only the select group, so url-test Auto drops out.
        assertEquals(List.of("Proxy", "Auto"), CORE.queryGroupNames(false));
        assertEquals(List.of("Proxy"), CORE.queryGroupNames(true));
        ProxyGroup group = CORE.queryGroup("Proxy", ProxySort.Title);
        // The title sort is by code point, so the capitals come first: "Auto", "DIRECT", "a", "b".
        assertEquals(List.of("Auto", "DIRECT", "a", "b"), names(group));
        assertEquals("b", group.getNow());
        assertTrue(CORE.patchSelector("Proxy", "a"));
        assertEquals("a", CORE.queryGroup("Proxy", ProxySort.Default).getNow());
        // A url-test group cannot be patched, and a name missing from the group is refused.
        assertTrue(!CORE.patchSelector("Auto", "b") && !CORE.patchSelector("Proxy", "x"));
        // An unknown group comes back as a group of Unknown type, not as null.
        assertEquals(Proxy.Type.Unknown, CORE.queryGroup("none", ProxySort.Default).getType());
        // The temporary root holds only subfolders, with no config.yaml of its own, so loading it
        // fails with a message naming that file.
        assertTrue(failure(CORE.load(folder.getRoot())).contains("config.yaml"));
    }

    @Test
    public void fetchesAndValidatesAProfile() throws IOException {
        List<Object> steps = new ArrayList<>();
        File source = new File(profile(yaml), "config.yaml");
        File target = folder.newFolder();
        // The callback sees each status in order; it must return Unit because it is a Kotlin
        // function.
        assertTrue(CORE.fetchAndValidate(target, source.toURI().toString(), false, status -> {
            steps.add(((FetchStatus) status).getAction());
            return Unit.INSTANCE;
        }).isCompleted());
        assertEquals(List.of(FetchStatus.Action.FetchConfiguration, FetchStatus.Action.Verifying), steps);
        assertEquals(yaml, Files.readString(new File(target, "config.yaml").toPath()));
        String broken = new File(profile("proxy-groups: [{name: P, type: select, proxies: [x]}]"), "config.yaml").toURI().toString();
        // A group that names a missing proxy fails validation with this exact message.
        assertEquals("proxy not found: x in group P", failure(CORE.fetchAndValidate(target, broken, true, status -> Unit.INSTANCE)));
    }

    @Test
    public void healthCheckTimesATcpConnect() {
        // Proxy b connects through the echo server and gets a positive delay, while a's dial fails
        // and gives -1. That puts b first in delay order.
        assertTrue(CORE.healthCheck("Proxy").isCompleted());
        List<Proxy> byDelay = CORE.queryGroup("Proxy", ProxySort.Delay).getProxies();
        assertEquals("b", byDelay.get(0).getName());
        assertTrue(byDelay.get(0).getDelay() > 0);
        assertEquals(-1, byDelay.get(1).getDelay());
        assertTrue(failure(CORE.healthCheck("none")).contains("none"));
    }

    @Test
    public void providersTrafficTunnelStateAndConfiguration() throws Exception {
        Provider provider = CORE.queryProviders().get(0);
        assertEquals("sub", provider.getName());
        assertTrue(CORE.updateProvider(Provider.Type.Proxy, "sub").isCompleted());
        assertTrue(CORE.queryProviders().get(0).getUpdatedAt() > 0);
        // The provider exists only as a proxy provider, so asking for a rule provider of that name
        // fails.
        assertTrue(failure(CORE.updateProvider(Provider.Type.Rule, "sub")).contains("not found"));
        String http = CORE.startHttp("127.0.0.1:0");
        // This first reading is thrown away, so the later reading covers only the exchange below.
        CORE.queryTrafficNow();
        long before = CORE.queryTrafficTotal();
        try (Socket client = new Socket("127.0.0.1", Integer.parseInt(http.split(":")[1]))) {
            client.getOutputStream().write(("CONNECT 127.0.0.1:" + echo.getLocalPort() + " HTTP/1.1\r\n\r\nping").getBytes());
            InputStream in = client.getInputStream();
            // 43 bytes is the 39-byte "HTTP/1.1 200 Connection established\r\n\r\n" plus the 4
            // echoed bytes of "ping".
            String answer = new String(in.readNBytes(43), StandardCharsets.US_ASCII);
            assertEquals("HTTP/1.1 200 Connection established\r\n\r\nping", answer);
        }
        // Both 32-bit halves of the packed traffic count hold 4, one for the bytes sent out and
        // one for the bytes echoed back.
        assertEquals(4L << 32 | 4, CORE.queryTrafficTotal() - before);
        assertEquals(4L << 32 | 4, CORE.queryTrafficNow());
        // Reading the current traffic clears it, so a second read right away gives 0.
        assertEquals(0, CORE.queryTrafficNow());
        CORE.stopHttp();
        assertThrows(ConnectException.class, () -> new Socket().connect(new InetSocketAddress("127.0.0.1",
                Integer.parseInt(http.split(":")[1]))));
        // With no overrides the tunnel mode and configuration reflect the profile's "mode: rule".
        assertEquals(TunnelState.Mode.Rule, CORE.queryTunnelState().getMode());
        assertEquals("rule", CORE.queryConfiguration().getValues().get("mode"));
    }

    @Test
    public void overridesLayOverTheProfile() {
        // The persisted override replaces the profile's mode.
        CORE.writeOverride(ClashBridge.OverrideMode.Persist, mode("global"));
        assertEquals(Map.of("mode", "global"), CORE.readOverride(ClashBridge.OverrideMode.Persist).getValues());
        assertEquals(TunnelState.Mode.Global, CORE.queryTunnelState().getMode());
        // The session override lies over the persisted one, and clearing it brings the persisted
        // value back.
        CORE.writeOverride(ClashBridge.OverrideMode.Session, mode("direct"));
        assertEquals("direct", CORE.queryConfiguration().getValues().get("mode"));
        CORE.clearOverride(ClashBridge.OverrideMode.Session);
        assertEquals(TunnelState.Mode.Global, CORE.queryTunnelState().getMode());
        CORE.clearOverride(ClashBridge.OverrideMode.Persist);
        // Clearing the persisted override leaves its values empty, and the profile's rule mode
        // returns.
        assertTrue(CORE.readOverride(ClashBridge.OverrideMode.Persist).getValues().isEmpty());
        assertEquals(TunnelState.Mode.Rule, CORE.queryTunnelState().getMode());
    }

    @Test
    public void notifiesTheCoreAndRunsTheTunThroughItsCallbacks() {
        // The subscription comes first so the channel collects the lines the calls below produce.
        ReceiveChannel logcat = CORE.subscribeLogcat();
        // The duplicate address appears only once in the logged line.
        CORE.notifyDnsChanged(List.of("1.1.1.1", "1.1.1.1", "8.8.8.8"));
        CORE.notifyInstalledAppChanged(List.of(new Pair<>("a", "1"), new Pair<>("b", "2")));
        CORE.notifyTimeZoneChanged("Asia/Tokyo", 32400);
        List<Object> marked = new ArrayList<>();
        CORE.startTun(5, "system", "172.19.0.1/30", "172.19.0.2", "172.19.0.2", marked::add, (protocol, source, target) -> 0);
        CORE.stopTun();
        List<String> lines = new ArrayList<>();
        // poll returns null once the channel is empty, ending the loop.
        for (Object line; (line = logcat.poll()) != null; ) {
            lines.add(((LogMessage) line).getMessage());
        }
        assertEquals(List.of("system dns: 1.1.1.1,8.8.8.8", "installed apps: a:1,b:2", "time zone: Asia/Tokyo 32400",
                "tun started: fd 5 system gateway 172.19.0.1/30 portal 172.19.0.2 dns 172.19.0.2", "tun stopped"), lines);
        // querySocketUid takes address strings and hands them on as socket addresses, including
        // the bracketed IPv6 form; the lambda sums protocol and ports, 6 + 80 + 443 = 529.
        TunInterfaceAdapter tun = new TunInterfaceAdapter(marked::add, (protocol, source, target) ->
                (Integer) protocol + ((InetSocketAddress) source).getPort() + ((InetSocketAddress) target).getPort());
        tun.markSocket(9);
        assertEquals(List.of(9), marked);
        assertEquals(6 + 80 + 443, tun.querySocketUid(6, "127.0.0.1:80", "[::1]:443"));
    }

    @Test
    public void fileDocumentFallsBackToTheFileName() throws IOException {
        File dir = folder.newFolder("profiles");
        // For a directory, the id and name given are ignored and both come from the directory
        // name.
        FileDocument document = new FileDocument(dir, Set.of(), "id", "name", 12, null);
        assertEquals("profiles", document.getId());
        assertEquals("profiles", document.getName());
        assertEquals("vnd.android.document/directory", document.getMimeType());
        // For a path that is not a directory, the given id is kept and the type is plain text.
        FileDocument file = new FileDocument(new File(dir, "a.yaml"), Set.of(), "id", null, 8, null);
        assertEquals("id", file.getId());
        assertEquals("text/plain", file.getMimeType());
        assertEquals(FilterMode.DenySelected, FilterMode.valueOf("DenySelected"));
    }
}
