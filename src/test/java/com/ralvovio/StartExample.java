package com.ralvovio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvovio.connect.ConnectionStore;
import com.ralvovio.panel.PanelServer;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.remote.RemoteConfig;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The app's start under Robolectric, its host here: boots the Application, opens the launcher
 * against the panel stand-in, prints what the screen shows and that the start signed in again, lists
 * the subscription's lines and connects through one. Run it with `mvn -B -q test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The panel stand-in, in process; the app's base URL setting points at it.
        PanelServer panel = new PanelServer(0);
        RemoteConfig.INSTANCE.setBaseUrl("http://127.0.0.1:" + panel.getPort());
        // IO and new-thread work then runs on the calling thread, so each blocking call and click
        // has finished before the next line. The hooks are reset at the end so later tests get the
        // usual schedulers.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());
        // The subscription lists the panel's nodes; this one listens here.
        ServerSocket node = new ServerSocket(0);
        panel.nodes.add(PanelServer.map("name", "Tokyo", "type", "socks5", "server", "127.0.0.1", "port", node.getLocalPort()));
        // A user who signed up on an earlier run: UserSession keeps the credentials, the token is gone.
        HttpRetrofitNetImpl net = HttpRetrofitNetImpl.INSTANCE;
        // The code request comes first; register only succeeds with the code PanelServer issued
        // for this address.
        net.code("demo@example.com").toBlocking().first();
        net.register(new UserEditor("demo@example.com", "demo-pass", panel.codeFor("demo@example.com"))).toBlocking().first();
        // With the token cleared, the launch has to sign in again from the stored credentials,
        // which the print below checks.
        AuthHandler.Companion.getInstance().setToken(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main thread, including delivery of the sign-in result,
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("Signed in again as " + UserSession.getInstance().getUsername() + ", token "
                + (AuthHandler.Companion.getInstance().getToken() != null ? "received" : "missing"));
        screens(activity);
        // Uses the token the start obtained, so this only works after the sign-in above.
        System.out.println("Subscription: " + ((User) net.info().toBlocking().first().getData()).getSubscribeUrl());
        // Choosing a line connects: VPN consent is given here, so the VPN service starts.
        ((ListView) activity.findViewById(R.id.lines)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a started service without running it, so the service is built from
        // that intent and started by hand with flags 0 and start id 1.
        Intent vpn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<ProxyVpnService> service = Robolectric.buildService(ProxyVpnService.class, vpn).create().startCommand(0, 1);
        System.out.println("VPN: " + ConnectionStore.INSTANCE.getState() + " through " + VpnManager.INSTANCE.getCurrentLine()
                + ", delay " + VpnManager.INSTANCE.pingLine(VpnManager.INSTANCE.getCurrentLine()).toBlocking().first() + " ms");
        System.out.println("Notification: " + shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        // Shutdown runs in reverse: the service stops before its node socket and PanelServer go
        // away.
        service.destroy();
        node.close();
        RxJavaHooks.reset();
        panel.stop();
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews, including buttons, show their text; other views print their class name
        // alone.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Opens each screen once from the launcher's menu and prints what it shows. */
    private static void screens(MainActivity launcher) throws ReflectiveOperationException {
        // Items are fired in menu order. Each one either starts an activity or shows a dialog.
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) launcher.findViewById(Ids.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // Taking the next started activity also consumes it, so each item sees only the intent
            // it caused. Null means the item opened a dialog instead.
            android.content.Intent intent = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
            // A started activity is built from its own intent so it gets the extras the menu
            // passed. For a dialog, the parent of its code text is printed.
            View screen = intent != null ? Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), intent).setup().get().findViewById(android.R.id.content)
                    : (View) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(Ids.textCode).getParent();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            System.out.println("Screen: " + menu.getItem(i).getTitle());
            print(screen, "  ");
        }
    }
}
