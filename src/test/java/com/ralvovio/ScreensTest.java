/*
 * These tests drive the app's screens under Robolectric. Each test signs up an account on the
 * server from PanelClientTest, opens a screen by choosing an item from MainActivity's toolbar
 * menu, and lets the main looper run. It then checks the views against what the server holds.
 * choose, open and row are the shared steps, and open also checks that the menu started the
 * expected activity. RxJavaHooks is reset after every test, so hooks set during one test do not
 * reach the next.
 */
package com.ralvovio;

import static com.ralvovio.presentation.vm.PanelClientTest.first;
import static com.ralvovio.presentation.vm.PanelClientTest.server;
import static com.ralvovio.presentation.vm.PanelClientTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.presentation.remote.RemoteConfig;
import com.ralvovio.presentation.remote.RetrofitServiceHolder;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;
import com.ralvovio.presentation.vm.PanelClientTest;

import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;

/** The screens, each opened from the launcher's menu, show what the panel stand-in served. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() throws IOException {
        PanelClientTest.prepare();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** Opens the launcher and chooses the item from its toolbar menu. */
    private static MainActivity choose(int item) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle runs the main-looper tasks queued while the launcher was set up, before the menu is
        // used. The second idle runs the work the menu action queued.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) launcher.findViewById(Ids.toolbar)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static <T extends Activity> T open(int item, Class<T> type) {
        // The started intent is taken from the launcher's shadow instead of being launched. The
        // target activity is then built from that same intent, so its extras carry over.
        Intent screen = shadowOf(choose(item)).getNextStartedActivity();
        assertEquals(type.getName(), screen.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String row(RecyclerView list, int position) {
        // The row must already be laid out for a view holder to exist, and its item view must be a
        // TextView.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void rechargeShowsBalanceAndPaymentMethods() throws IOException {
        signUp("recharge@example.com");
        server().accounts.get("recharge@example.com").balance = 1250;
        RechargeActivity screen = open(R.id.recharge, RechargeActivity.class);
        // A stored balance of 1250 shows as "12.50", that is 1250 divided by 100 with two
        // decimals.
        assertEquals("Balance: 12.50", ((TextView) screen.findViewById(Ids.textBalance)).getText().toString());
        RecyclerView payTypes = screen.findViewById(Ids.recyclerPayType);
        assertEquals(2, payTypes.getAdapter().getItemCount());
        // Two payment methods are listed, and the second row reads "Transfer".
        assertEquals("Transfer", row(payTypes, 1));
    }

    @Test
    public void trafficLogListsRecordsOrShowsEmpty() throws IOException {
        signUp("log@example.com");
        TrafficLogActivity empty = open(R.id.traffic_log, TrafficLogActivity.class);
        com.ralvovio.demo.widget.plus.PlusDefaultRecyclerView states = empty.findViewById(Ids.recycler);
        // With no traffic recorded yet, the list shows its empty view.
        assertEquals(View.VISIBLE, states.getEmptyView().getVisibility());
        server().traffic("log@example.com", 2000, 5000);
        // The screen is opened again so it loads the records added just before.
        states = open(R.id.traffic_log, TrafficLogActivity.class).findViewById(Ids.recycler);
        assertEquals(LoadingState.None, states.getLoadingState());
        assertEquals(View.GONE, states.getEmptyView().getVisibility());
        assertEquals(View.GONE, states.getLoadingView().getVisibility());
        // 2000 and 5000 bytes show as 2.00 kB and 5.00 kB, so 1000 bytes count as one kB. Only the
        // end of the row is checked, and the full row text serves as the failure message.
        assertTrue(row(states.getRecyclerView(), 0), row(states.getRecyclerView(), 0).endsWith(": up 2.00 kB, down 5.00 kB"));
    }

    @Test
    public void inviteCodeShowsTheCodeAndCopiesCodeAndLink() throws IOException {
        signUp("invite@example.com");
        Activity launcher = choose(R.id.invite_code);
        // The invite sheet opens as a dialog, so its views are reached through the latest dialog's
        // root view.
        View sheet = ShadowDialog.getLatestDialog().findViewById(Ids.textCode).getRootView();
        // The code is fetched directly from the service so it can be compared with what the sheet
        // shows.
        String code = first(HttpRetrofitNetImpl.INSTANCE.invite()).getCodes().get(0);
        assertEquals(code, ((TextView) sheet.findViewById(Ids.textCode)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
        sheet.findViewById(Ids.btnCopyLink).performClick();
        // The copied link is built from the server's port and the invite code.
        assertEquals("http://127.0.0.1:" + server().getPort() + "/#/register?code=" + code, clipboard.getPrimaryClip().getItemAt(0).getText());
        sheet.findViewById(Ids.btnCopyCode).performClick();
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void aFreshInstallOpensEachScreenInItsErrorState() throws Exception {
        Field service = RetrofitServiceHolder.class.getDeclaredField("service");
        service.setAccessible(true);
        // Clearing the cached Retrofit service and blanking the base URL makes every request fail,
        // as it would on a fresh install.
        service.set(HttpRetrofitNetImpl.INSTANCE, null);
        RemoteConfig.INSTANCE.setBaseUrl("");
        com.ralvovio.demo.widget.plus.PlusDefaultRecyclerView states =
                open(R.id.traffic_log, TrafficLogActivity.class).findViewById(Ids.recycler);
        // The traffic log shows its error view instead of records.
        assertEquals(View.VISIBLE, states.getErrorView().getVisibility());
        TextView balance = open(R.id.recharge, RechargeActivity.class).findViewById(Ids.textBalance);
        // The balance text does not start with "Balance", so no balance was shown.
        assertFalse(balance.getText().toString(), balance.getText().toString().startsWith("Balance"));
        // The invite code has not loaded, so neither button copies anything.
        Activity launcher = choose(R.id.invite_code);
        View sheet = ShadowDialog.getLatestDialog().findViewById(Ids.textCode).getRootView();
        assertEquals("", ((TextView) sheet.findViewById(Ids.textCode)).getText().toString());
        sheet.findViewById(Ids.btnCopyCode).performClick();
        sheet.findViewById(Ids.btnCopyLink).performClick();
        // Neither copy button put anything on the clipboard.
        assertNull(((ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
    }

    @Test
    public void theLauncherSignsInAgainWithoutATokenOrAfterAnHour() throws IOException {
        signUp("again@example.com");
        AuthHandler auth = AuthHandler.Companion.getInstance();
        String token = auth.getToken();
        choose(R.id.recharge);
        // The token was set recently, so opening a screen keeps the same token.
        assertEquals(token, auth.getToken());
        // The last sign-in is set to 61 minutes ago, over the one-hour limit, so the next menu
        // choice signs in again and the token changes.
        UserSession.getInstance().checkLong("last_sign", System.currentTimeMillis() - 61 * 60 * 1000L);
        choose(R.id.recharge);
        assertNotEquals(token, auth.getToken());
        auth.setToken(null);
        choose(R.id.recharge);
        // With no token at all, choosing an item also signs in and sets a new one.
        assertNotNull(auth.getToken());
    }
}
