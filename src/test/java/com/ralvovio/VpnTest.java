package com.ralvovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.IBinder;
import android.os.Looper;

import com.github.kr328.clash.core.model.FetchStatus;
import com.github.kr328.clash.core.model.Proxy;
import com.github.kr328.clash.service.RemoteService;
import com.ralvovio.connect.ConnectionStore;
import com.ralvovio.connect.Line;
import com.ralvovio.connect.LineRequest;
import com.ralvovio.panel.PanelServer;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;
import com.ralvovio.presentation.vm.PanelClientTest;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The VPN jobs through VpnManager and the connection the app hands it, against the panel
 * stand-in. Work runs at once on the test thread; results come on the main looper; the polling
 * and traffic clocks are a TestScheduler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class VpnTest {
    /**
     * VpnManager is one shared instance across all tests, so setUp puts the connection state and
     * current line back to known values before each one.
     */
    private static final VpnManager VPN = VpnManager.INSTANCE;
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    /**
     * Each test instance gets a listening socket on a free port, and tearDown closes it. Its
     * initializer throws IOException, which is why the constructor declares it.
     */
    private final ServerSocket node = new ServerSocket(0);
    private Activity activity;

    public VpnTest() throws IOException {
    }

    @Before
    public void setUp() throws IOException {
        PanelClientTest.prepare();
        // Work on new threads runs inline on the test thread, while anything on the computation
        // scheduler waits until a test advances clock by hand.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        ConnectionStore.INSTANCE.setState(app, ConnectionState.Idle, "");
        ConnectionStore.INSTANCE.setCurrentLine(new Line("10.0.0.9", 443, Proxy.Type.Trojan, "jp"));
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() throws IOException {
        RxJavaHooks.reset();
        node.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a user up; the subscription lists this test's node twice. */
    private String subscription(String email) throws IOException {
        // Both entries are the same map, so the subscription lists one node twice, and lines must
        // collapse them into one.
        PanelServer panel = PanelClientTest.server();
        Map<String, Object> hk = PanelServer.map("name", "hk", "type", "socks5", "server", "127.0.0.1", "port", node.getLocalPort());
        panel.nodes.clear();
        panel.nodes.addAll(List.of(hk, hk));
        PanelClientTest.signUp(email);
        return ((User) PanelClientTest.first(HttpRetrofitNetImpl.INSTANCE.info()).getData()).getSubscribeUrl();
    }

    @SuppressWarnings("unchecked")
    private static List<Line> lines(String url) {
        // Blocks on the first emission of getRules for two requests built from the same URL, one
        // with true and one with false.
        return (List<Line>) VPN.getRules(new LineRequest(url, true), new LineRequest(url, false)).toBlocking().first();
    }

    private String nextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Returns the short class name, or null when nothing more was started, so a test can check
        // both that a service started and that nothing else did.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void linesComeFromTheSubscriptionWithoutInfoEntriesOrDuplicates() throws IOException {
        String url = subscription("lines@example.com");
        List<Line> lines = lines(url);
        assertEquals(1, lines.size());
        Line hk = lines.get(0);
        assertEquals("hk", hk.getName());
        assertEquals(node.getLocalPort(), hk.getPort());
        // With the first request pointing at port 1 on the local host instead of the subscription,
        // the result still lists hk alone.
        assertEquals("[hk]", VPN.getRules(new LineRequest("http://127.0.0.1:1/", true), new LineRequest(url, false))
                .map(String::valueOf).toBlocking().first());
        Line jp = VPN.getCurrentLine();
        // Adding the current jp line and then an equal new Line leaves two entries, hk and jp, so
        // an equal line counts as already present.
        VPN.addLineIfAbsent(jp, true);
        VPN.addLineIfAbsent(new Line("10.0.0.9", 443, Proxy.Type.Trojan, "jp"), true);
        assertEquals(2, VPN.getLineList().size());
        VPN.removeLine(jp);
        assertEquals("[hk]", VPN.getLineList().toString());
        ConnectionStore.INSTANCE.setCurrentLine(hk);
        assertSame(hk, VPN.getCurrentLine());
        // The current URL is the current line's server host, here 127.0.0.1.
        assertEquals("127.0.0.1", VPN.getCurrentUrl());
    }

    @Test
    public void vpnConsentDeniedResetsAndGrantedConnects() {
        // A non-null prepare result means consent is still needed, so connect starts that activity
        // for a result instead of the service.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        VPN.connect(activity).subscribe();
        idle();
        assertEquals(10010, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(nextService());
        // The result comes back with code 10010, the one the consent activity was started with. A
        // cancelled answer resets the state to Idle, and an approved one moves it to Connecting
        // and starts the service.
        VPN.handleVpnPermissionResult(app, 10010, Activity.RESULT_CANCELED);
        assertEquals(ConnectionState.Idle, ConnectionStore.INSTANCE.getState());
        VPN.handleVpnPermissionResult(app, 10010, Activity.RESULT_OK);
        assertEquals(ConnectionState.Connecting, ConnectionStore.INSTANCE.getState());
        assertEquals(".ProxyVpnService", nextService());
    }

    @Test
    public void connectDisconnectRestartAndPolling() throws IOException {
        List<String> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter(ClashBroadcastActions.INSTANCE.getClashStartedAction());
        filter.addAction(ClashBroadcastActions.INSTANCE.getClashStoppedAction());
        // The receiver is registered under the app's broadcast permission and not exported, so it
        // collects the started and stopped actions in the order they are sent.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, filter, BroadcastPermission.INSTANCE.getPermission(), null, Context.RECEIVER_NOT_EXPORTED);
        ConnectionStore.INSTANCE.setCurrentLine(lines(subscription("control@example.com")).get(0));
        VPN.connect(activity).subscribe();
        idle();
        // The started intent goes to a service built by hand with start id 1.
        ServiceController<ProxyVpnService> service = Robolectric.buildService(ProxyVpnService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(VPN.isConnected());
        assertEquals("Connected: 127.0.0.1", shadowOf(service.get()).getLastForegroundNotification().extras
                .getString(Notification.EXTRA_TITLE));
        // The connected duration follows the shadowed system clock, so advancing it five seconds
        // gives exactly 5000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(5000, VPN.getConnectedDurationMs());
        // The running service is asked to close its TUN and stop itself.
        VPN.disconnect();
        assertEquals(ConnectionState.Stopping, ConnectionStore.INSTANCE.getState());
        // disconnect only moves to Stopping and starts another command. Delivering it as start id
        // 2 makes the service drop its TUN, leaving the tun field null, and stop itself.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertNull(ReflectionHelpers.getField(service.get(), "tun"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Stopped comes only once the service is destroyed, and the connected duration then falls
        // back to 0.
        assertEquals(ConnectionState.Stopped, ConnectionStore.INSTANCE.getState());
        assertEquals(0, VPN.getConnectedDurationMs());
        assertEquals(List.of(ClashBroadcastActions.INSTANCE.getClashStartedAction(), ClashBroadcastActions.INSTANCE.getClashStoppedAction()), received);
        VPN.restartVpn();
        // restartVpn both stops the service and starts it again, giving one stop and one start
        // intent.
        assertEquals(".ProxyVpnService", shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
        assertEquals(".ProxyVpnService", nextService());
        VPN.startConnectionPolling(activity);
        // Polling ticks on the computation clock; across two one-second advances it starts the
        // service exactly once, since the second check finds nothing more.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals(".ProxyVpnService", nextService());
        assertNull(nextService());
    }

    @Test
    public void aLineTheProfileDoesNotHoldStartsNothingAndTakesARunningVpnDown() throws IOException {
        Line hk = lines(subscription("missing@example.com")).get(0);
        Line atlantis = new Line("10.0.0.7", 443, Proxy.Type.Trojan, "Atlantis");
        ShadowVpnService.setPrepareResult(null);
        // A new process has listed no lines: the kept profile names the group.
        VPN.setConnection(new ProxyVpnConnection(app));
        ConnectionStore.INSTANCE.setCurrentLine(atlantis);
        VPN.connect(activity).subscribe();
        idle();
        assertNull(nextService());
        assertEquals(ConnectionState.Idle, ConnectionStore.INSTANCE.getState());
        VPN.setConnection(new ProxyVpnConnection(app));
        ConnectionStore.INSTANCE.setCurrentLine(hk);
        VPN.connect(activity).subscribe();
        idle();
        // With hk chosen, the profile's Proxy group is set to hk before the service is started.
        assertEquals("hk", ClashBridge.INSTANCE.queryGroup("Proxy", ProxySort.Default).getNow());
        ServiceController<ProxyVpnService> service = Robolectric.buildService(ProxyVpnService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(VPN.isConnected());
        ConnectionStore.INSTANCE.setCurrentLine(atlantis);
        // Connecting to a line the profile lacks while the VPN runs moves to Stopping and sends
        // the service a stop command.
        VPN.connect(activity).subscribe();
        idle();
        assertEquals(ConnectionState.Stopping, ConnectionStore.INSTANCE.getState());
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals(ConnectionState.Stopped, ConnectionStore.INSTANCE.getState());
    }

    @Test
    public void anAllowedAppThatIsNotInstalledIsSkipped() throws IOException {
        PackageInfo web = new PackageInfo();
        web.packageName = "org.web";
        shadowOf(app.getPackageManager()).installPackage(web);
        // org.gone is never installed, so ShadowVpnBuilder's verifyApp throws for it.
        VPN.setAllowedApps(new String[]{"org.gone", "org.web"});
        ConnectionStore.INSTANCE.setCurrentLine(lines(subscription("apps@example.com")).get(0));
        Robolectric.buildService(ProxyVpnService.class).create().startCommand(0, 1);
        assertTrue(VPN.isConnected());
        // The builder's private config is read by reflection, and its allowed applications keep
        // only the installed package.
        Object config = ReflectionHelpers.getField(ShadowVpnBuilder.established, "mConfig");
        assertEquals(List.of("org.web"), ReflectionHelpers.getField(config, "allowedApplications"));
    }

    @Test
    public void aDownloadThatDoesNotParseKeepsTheLastGoodProfile() throws IOException {
        String url = subscription("broken@example.com");
        lines(url);
        PanelClientTest.server().on("GET /broken", c -> "not a profile");
        String broken = "http://127.0.0.1:" + PanelClientTest.server().getPort() + "/broken";
        assertEquals("[hk]", VPN.getRules(new LineRequest(broken, true), new LineRequest(url, false))
                .map(String::valueOf).toBlocking().first());
    }

    @Test
    public void pingsALineAndSendsAMessageWhenConnected() throws IOException {
        Line hk = lines(subscription("ping@example.com")).get(0);
        // The delay is positive while the node listens and -1 once its socket is closed.
        assertTrue((Integer) VPN.pingLine(hk).toBlocking().first() > 0);
        node.close();
        assertEquals(-1, VPN.pingLine(hk).toBlocking().first());
        VPN.sendMessage(app, "hello");
        // Outside the Connected state sendMessage starts nothing; once connected, it starts the
        // service with the text as [[hello]] in the message extra.
        assertNull(nextService());
        ConnectionStore.INSTANCE.setState(app, ConnectionState.Connected, "");
        VPN.sendMessage(app, "hello");
        assertEquals("[[hello]]", shadowOf(app).getNextStartedService().getStringExtra("message"));
    }

    @Test
    public void settingsAreKeptAndAChangeIsReportedOnce() {
        VPN.setBypassLan(true);
        VPN.setIpv6Enabled(true);
        VPN.setProxyHost("127.0.0.1:7890");
        VPN.setAutoStart(true);
        VPN.setAllowedApps(new String[]{"org.web"});
        VpnSettings settings = VPN.getSettings();
        assertTrue(settings.isBypassLan() && settings.isIpv6Enabled() && settings.isAutoStart());
        assertEquals("127.0.0.1:7890", settings.getProxyHost());
        assertArrayEquals(new String[]{"org.web"}, settings.getAllowedApps());
        // Any setting change raises a flag that consumeConfigChanged reports once and then clears;
        // setSettings raises it again.
        assertTrue(VPN.consumeConfigChanged());
        assertFalse(VPN.consumeConfigChanged());
        VPN.setSettings(new VpnSettings(new String[0], false, false, "", false, true, false, true));
        assertTrue(VPN.isEnabled() && VPN.isDebugEnabled() && !VPN.isPaused() && !VPN.getSettings().isBypassLan());
        assertTrue(VPN.consumeConfigChanged());
    }

    @Test
    public void listsInternetAppsAndSavesTheChosenOnes() {
        for (String name : new String[]{"org.web", "org.offline"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Only org.web asks for INTERNET, so it is the only app listed.
            info.requestedPermissions = name.equals("org.web") ? new String[]{"android.permission.INTERNET"} : null;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        List<AppInfo> apps = new ArrayList<>((List<AppInfo>) VPN.getAppInfoList().toBlocking().first());
        assertEquals(1, apps.size());
        assertEquals("org.web", apps.get(0).getPackageName());
        VPN.consumeConfigChanged();
        VPN.saveAppList(apps);
        // The saved list is the chosen packages followed by the app's own package, joined by
        // newlines in the settings string.
        assertEquals("org.web\ncom.ralvovio", VPN.getCurrentSettingsString());
        assertArrayEquals(new String[]{"org.web", "com.ralvovio"}, VPN.getSettings().getAllowedApps());
        assertTrue(VPN.consumeConfigChanged());
    }

    @Test
    public void notificationTitlesAndTrafficText() {
        // The overrides supply a null content intent, colour 0 and a platform icon, so the
        // notification can be built in a test.
        VpnNotificationController notification = new VpnNotificationController(app) {
            @Override
            public PendingIntent getContentIntent() {
                return null;
            }

            @Override
            public int getNotificationColor() {
                return 0;
            }

            @Override
            public int getSmallIcon() {
                return android.R.drawable.ic_lock_lock;
            }
        };
        // A traffic update before any connect leaves the title at not connected.
        notification.onTrafficUpdate(0L, new TrafficStats(0, 0));
        assertEquals("VPN not connected", notification.getNotificationBuilder().build().extras.getString(Notification.EXTRA_TITLE));
        ConnectionStore.INSTANCE.setCurrentLine(null);
        // With no current line, the title uses the name passed to connect.
        notification.connect(null, "Tokyo");
        assertEquals("Connected: Tokyo", notification.getNotificationBuilder().build().extras.getString(Notification.EXTRA_TITLE));
        // The first value is memory in bytes: 1,572,864 is 1.5 MiB, printed 1.50M. The second
        // packs upload in its high 32 bits and download in its low 32 bits. So 2048 << 32 gives
        // 2048 B/s up, shown as 2.05 kB/s, and 0 down.
        notification.onTrafficUpdate(1L, new TrafficStats(1572864L, 2048L << 32));
        String text = notification.getNotificationBuilder().build().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith("Upload 2.05 kB/s||Download 0 B/s||Memory 1.50M||Time"));
        // 2,147,483,648 bytes of memory is 2 GiB, shown as 2.00G.
        notification.onTrafficUpdate(2L, new TrafficStats(2147483648L, 0));
        assertTrue(notification.getNotificationBuilder().build().extras.getCharSequence(Notification.EXTRA_TEXT)
                .toString().contains("Memory 2.00G"));
    }

    @Test
    public void broadcastsStayInThePackageUnderItsOwnPermission() throws Exception {
        WorkBroadcaster.sendStopEvent(app, "revoked");
        // The broadcast is limited to the app's package and carries the stop reason, and its
        // permission is declared at signature level.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.ralvovio.intent.action.CLASH_STOPPED", sent.getAction());
        assertEquals("com.ralvovio", sent.getPackage());
        assertEquals("revoked", sent.getStringExtra("stop_reason"));
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager()
                .getPermissionInfo(BroadcastPermission.INSTANCE.getPermission(), 0).protectionLevel);
    }

    @Test
    public void remoteServiceBindsAndACrashLoopUnbinds() {
        int[] failures = {0};
        // The callback counts crash-loop reports; it returns Unit because it is passed as a Kotlin
        // function.
        RemoteServiceManager manager = new RemoteServiceManager(app, () -> {
            failures[0]++;
            return Unit.INSTANCE;
        });
        IBinder binder = new RemoteService().onBind(null);
        // Robolectric hands this real RemoteService binder to the bind call, and idling delivers
        // the connection so the holder wraps it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteService.class), binder);
        manager.bind();
        idle();
        assertSame(binder, ((RemoteServiceInterface) manager.getRemoteHolder().getValue()).asBinder());
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        // A single disconnect is tolerated. The second calls the callback once, unbinds that same
        // connection and clears the holder.
        connection.onServiceDisconnected(null);
        assertEquals(0, failures[0]);
        connection.onServiceDisconnected(null);
        assertEquals(1, failures[0]);
        assertEquals(List.of(connection), shadowOf(app).getUnboundServiceConnections());
        assertNull(manager.getRemoteHolder().getValue());
    }

    @Test
    public void fetchStatusGoesOverABinder() throws Exception {
        List<FetchStatus> got = new ArrayList<>();
        FetchStatusCallbackStub stub = new FetchStatusCallbackStub() {
            @Override
            public void updateStatus(FetchStatus status) {
                got.add(status);
            }
        };
        // The proxy writes the status through the stub's binder, and the stub's updateStatus
        // receives the same action and argument list.
        new FetchStatusProxy(stub).updateStatus(new FetchStatus(FetchStatus.Action.Verifying, List.of("a.yaml"), 1, 2));
        assertEquals(FetchStatus.Action.Verifying, got.get(0).getAction());
        assertEquals(List.of("a.yaml"), got.get(0).getArgs());
    }
}
