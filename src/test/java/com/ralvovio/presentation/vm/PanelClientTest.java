/*
 * Runs the app's account and user requests against a local PanelServer, both through view models
 * and by calling HttpRetrofitNetImpl directly. prepare runs before every test here and in
 * PanelShopTest: it points RemoteConfig at the server's port, makes RxJava's IO scheduler run work
 * inline on the calling thread, and signs out by clearing the token. Direct calls block on the
 * Observable's first item. View-model results are read by draining the Robolectric main looper and
 * then taking the LiveData value. The server lives across tests, so each test signs up an email
 * that no other test uses.
 */
package com.ralvovio.presentation.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralvovio.AuthHandler;
import com.ralvovio.R;
import com.ralvovio.UserSession;
import com.ralvovio.panel.PanelServer;
import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.remote.RemoteConfig;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;
import com.ralvovio.presentation.vm.user.NoticeViewModel;
import com.ralvovio.presentation.vm.user.NoticesViewModel;
import com.ralvovio.presentation.vm.user.ShareUrlViewModel;
import com.ralvovio.presentation.vm.user.UserCodeViewModel;
import com.ralvovio.presentation.vm.user.UserForgetResetPwdViewModel;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The account and user jobs, end to end: view models and HttpRetrofitNetImpl against the panel
 * stand-in. Requests run at once on the test thread; results come on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelClientTest {
    /**
     * Null until server() first runs; restart swaps in a new instance.
     */
    private static PanelServer server;
    static final HttpRetrofitNetImpl NET = HttpRetrofitNetImpl.INSTANCE;

    /** The stand-in all tests share: the app keeps its client for the first base URL. */
    public static PanelServer server() throws IOException {
        if (server == null) {
            // Created with 0 as its port argument. Every later instance is bound to the port this
            // one reports, so the base URL set in prepare keeps pointing at it.
            server = new PanelServer(0);
        }
        return server;
    }

    /**
     * Needs server() to have run and the old server to be stopped first, because the replacement
     * reuses the old port number.
     */
    public static void restart() throws IOException {
        server = new PanelServer(server.getPort());
    }

    @Before
    public void setUp() throws IOException {
        prepare();
    }

    public static void prepare() throws IOException {
        RemoteConfig.INSTANCE.setBaseUrl("http://127.0.0.1:" + server().getPort());
        // Every request for the IO scheduler gets Schedulers.immediate(), so work subscribed on
        // io() runs on the test thread before the call returns. tearDown undoes this with
        // RxJavaHooks.reset().
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Each test starts signed out; serverErrorCodeIsPostedAsFailure depends on that.
        AuthHandler.Companion.getInstance().setToken(null);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    public static <T> T first(Observable<T> call) {
        // Blocks until the first item. An error comes out as a thrown exception, which refused
        // inspects through getCause().
        return call.toBlocking().first();
    }

    /** Registers with an emailed code; the app keeps the token. */
    public static User signUp(String email) throws IOException {
        // The code must be requested first, or codeFor has nothing to hand back. Every account
        // made here has the password pw1.
        first(NET.code(email));
        return (User) first(NET.register(new UserEditor(email, "pw1", server().codeFor(email)))).getData();
    }

    static Resource<?> result(BaseViewModel<?, ?> vm) {
        // View models post results to the main looper, so the LiveData value is only current after
        // idle(). If nothing new was posted, a reused view model still holds its previous result.
        shadowOf(Looper.getMainLooper()).idle();
        return (Resource<?>) vm.getData().getValue();
    }

    static Object data(BaseViewModel<?, ?> vm) {
        Resource<?> result = result(vm);
        if (result instanceof Resource.Failure) {
            // Rethrows a Failure as an AssertionError carrying the server's error, so the test
            // report shows the reason. Anything other than a Failure is cast to Success.
            throw new AssertionError(((Resource.Failure<?>) result).getError());
        }
        return ((Resource.Success<?>) result).getData();
    }

    static String failure(BaseViewModel<?, ?> vm) {
        // Cast without a check: a Success here fails with ClassCastException.
        return ((Resource.Failure<?>) result(vm)).getError().getMessage();
    }

    public static void refused(Observable<?> call, String message) {
        try {
            first(call);
            // fail() throws an AssertionError, which is an Error and so escapes the
            // RuntimeException catch below. A call that succeeds therefore fails the test.
            fail();
        } catch (RuntimeException e) {
            // The message sits on the cause because the blocking call wraps the request's error.
            assertEquals(message, e.getCause().getMessage());
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void registerNeedsTheEmailedCodeAndSignsIn() throws IOException {
        UserCodeViewModel vm = new UserCodeViewModel(app());
        vm.code("reg@example.com");
        data(vm);
        String code = server().codeFor("reg@example.com");
        // Any code other than the one issued is refused.
        refused(NET.register(new UserEditor("reg@example.com", "pw1", "000000")), "wrong email code");
        User user = (User) first(NET.register(new UserEditor("reg@example.com", "pw1", code))).getData();
        assertEquals("reg@example.com", user.getEmail());
        // Registering also signs in: the returned token is stored in AuthHandler and the email in
        // UserSession.
        assertEquals(user.getToken(), AuthHandler.Companion.getInstance().getToken());
        assertEquals("reg@example.com", UserSession.getInstance().getUsername());
        // The same code is refused a second time, so a code works only once.
        refused(NET.register(new UserEditor("reg@example.com", "pw1", code)), "wrong email code");
    }

    @Test
    public void logInChecksThePasswordAndKeepsTheToken() throws IOException {
        String first = signUp("login@example.com").getToken();
        refused(NET.login(new UserEditor("login@example.com", "bad", null)), "wrong email or password");
        User user = (User) first(NET.login(new UserEditor("login@example.com", "pw1", null))).getData();
        // Each login issues a new token, and it replaces the stored one.
        assertTrue(!user.getToken().equals(first));
        assertEquals(user.getToken(), AuthHandler.Companion.getInstance().getToken());
    }

    @Test
    public void emptyAndMalformedEmailsAreRefusedLocally() throws IOException {
        // Cleared so that the final assertNull proves none of the three calls reached the server.
        server().last = null;
        UserCodeViewModel vm = new UserCodeViewModel(app());
        vm.code("");
        assertEquals(app().getString(R.string.error_input_email), failure(vm));
        vm.code("not-an-email");
        assertEquals(app().getString(R.string.error_email_format), failure(vm));
        UserForgetResetPwdViewModel reset = new UserForgetResetPwdViewModel(app());
        reset.reset(new UserEditor("", "x", "1"));
        assertEquals(app().getString(R.string.error_input_email), failure(reset));
        assertNull(server().last);
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailedCode() throws IOException {
        signUp("forget@example.com");
        UserForgetResetPwdViewModel vm = new UserForgetResetPwdViewModel(app());
        // signUp already used its code, so this reset is refused until a new code is requested.
        vm.reset(new UserEditor("forget@example.com", "pw2", "000000"));
        assertEquals("wrong email code", failure(vm));
        first(NET.code("forget@example.com"));
        vm.reset(new UserEditor("forget@example.com", "pw2", server().codeFor("forget@example.com")));
        data(vm);
        // After the reset, the old password pw1 no longer works.
        refused(NET.login(new UserEditor("forget@example.com", "pw1", null)), "wrong email or password");
        first(NET.login(new UserEditor("forget@example.com", "pw2", null)));
    }

    @Test
    public void userInfoHoldsTheSubscriptionAndItsTraffic() throws IOException {
        signUp("info@example.com");
        server().traffic("info@example.com", 5, 7);
        // Traffic sums over entries: upload 5 + 1 = 6 and download 7 + 1 = 8, as asserted below.
        server().traffic("info@example.com", 1, 1);
        // The balance is set directly in the server's account map, without going through the app.
        server().accounts.get("info@example.com").balance = 300;
        User user = (User) first(NET.info()).getData();
        assertEquals("info@example.com", user.getEmail());
        assertEquals(300, user.getBalance());
        assertEquals(6, user.getU());
        assertEquals(8, user.getD());
        // The subscribe URL ends with the account's own subscribe token.
        assertTrue(user.getSubscribeUrl().endsWith("token=" + server().accounts.get("info@example.com").subscribeToken));
    }

    @Test
    public void shareUrlPointsAtThePanel() throws IOException {
        ShareUrlViewModel vm = new ShareUrlViewModel(app());
        // No signUp here, so the share URL is fetched without a token.
        vm.get();
        assertEquals("http://127.0.0.1:" + server().getPort() + "/#/register", data(vm));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noticesNewestFirst() throws IOException {
        signUp("notice@example.com");
        server().notice("Old", "first");
        server().notice("New", "second");
        NoticesViewModel all = new NoticesViewModel(app());
        all.get();
        List<Notification> notices = (List<Notification>) data(all);
        // Notices come newest first, so "Old", added first, is last in the list.
        assertEquals("Old", notices.get(notices.size() - 1).getTitle());
        NoticeViewModel one = new NoticeViewModel(app());
        one.get();
        // The single-notice view model yields the newest notice, whose content is "second".
        assertEquals("second", ((Notification) data(one)).getContent());
    }

    @Test
    public void trafficLogNewestFirst() throws IOException {
        signUp("traffic@example.com");
        server().traffic("traffic@example.com", 10, 20);
        server().traffic("traffic@example.com", 30, 40);
        List<Traffic> log = first(NET.trafficLogs());
        assertEquals(2, log.size());
        // Newest first: index 0 is the later 30/40 entry and index 1 the earlier 10/20 one.
        assertEquals(30, log.get(0).getU());
        assertEquals(20, log.get(1).getD());
        assertTrue(log.get(0).getRecordAt() > 0);
    }

    @Test
    public void serverErrorCodeIsPostedAsFailure() {
        NoticesViewModel vm = new NoticesViewModel(app());
        // prepare cleared the token and no account is signed up, so the server refuses and the
        // view model posts the message as a Failure.
        vm.get();
        assertEquals("not signed in", failure(vm));
    }

    @Test
    public void aLoadingPageIsToldWhenItsListLoadsComesBackEmptyOrFails() {
        BaseLoadingViewModel vm = new BaseLoadingViewModel(app());
        StringBuilder calls = new StringBuilder();
        vm.setPageLoading(new IPageLoading() {
            public void onLoading() { calls.append("loading "); }
            public void onLoadingSuccess() { calls.append("loaded "); }
            public void onLoadingError() { calls.append("error "); }
        });
        // Each request first calls onLoading; a non-empty list then gives onLoadingSuccess.
        vm.request(Observable.just(Arrays.asList("a")));
        result(vm);
        // An empty list counts as an error for the page, not as a success.
        vm.request(Observable.just(new ArrayList<>()));
        result(vm);
        vm.request(Observable.error(new IllegalStateException("down")));
        result(vm);
        assertEquals("loading loaded loading error loading error ", calls.toString());
    }

    @Test
    public void networkErrorResendsTheLastRequestWhileConfigAllows() throws IOException {
        server().config.put("retry", 1);
        // The retry count is read from the server, so it is loaded while the server is still up.
        RemoteConfig.INSTANCE.load();
        ShareUrlViewModel vm = new ShareUrlViewModel(app());
        server().stop();
        // The first attempt fails because the server is down. With retry at 1, one resend is
        // allowed, and the test expects that resend to reach the restarted server.
        vm.get();
        restart();
        assertTrue(data(vm).toString().endsWith("/#/register"));
        server().config.put("retry", 0);
        RemoteConfig.INSTANCE.load();
        server().stop();
        // With retry at 0 there is no resend, so the connection failure itself is posted.
        vm.get();
        Resource<?> result = result(vm);
        // Restarted only after the result is read, so later tests find the server up.
        restart();
        assertSame(ConnectException.class, ((Resource.Failure<?>) result).getError().getClass());
    }
}
