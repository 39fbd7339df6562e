/*
 * Each test starts from PanelClientTest's shared preparation and uses its helpers to sign up
 * users, take an observable's first value, expect a refusal with a given message, and read what
 * the local panel server recorded. The server keeps the last request with its headers and body,
 * lists of error and crash reports, and version and config maps that tests change before calling.
 * RxJava hooks are reset after each test so none carry into the next.
 */
package com.ralvovio.presentation.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.ralvovio.presentation.vm.PanelClientTest.first;
import static com.ralvovio.presentation.vm.PanelClientTest.prepare;
import static com.ralvovio.presentation.vm.PanelClientTest.refused;
import static com.ralvovio.presentation.vm.PanelClientTest.server;
import static com.ralvovio.presentation.vm.PanelClientTest.signUp;

import android.os.Environment;
import android.webkit.CookieManager;

import com.ralvovio.AuthHandler;
import com.ralvovio.CrashHandler;
import com.ralvovio.HashUtils;
import com.ralvovio.MainActivity;
import com.ralvovio.ResourceProvider;
import com.ralvovio.panel.PanelServer;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;
import com.ralvovio.presentation.store.IRetrofit;
import com.ralvovio.presentation.store.OkHttpClientProvider;
import rx.plugins.RxJavaHooks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The network core against the panel stand-in: signing, form-to-JSON, errors and crash reports,
 * remote config, cookies, and the start's sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {

    @Before
    public void setUp() throws IOException {
        prepare();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static IRetrofit api() {
        return (IRetrofit) HttpRetrofitNetImpl.INSTANCE.getService();
    }

    @Test
    public void passwordIsChangedForTheSignedInUser() throws IOException {
        signUp("change@example.com");
        // A wrong old password is refused. The correct one then changes it, which the later login
        // with the new password confirms.
        refused(api().updatePwd("bad", "pw2"), "old password is wrong");
        first(api().updatePwd("pw1", "pw2"));
        first(HttpRetrofitNetImpl.INSTANCE.login(new UserEditor("change@example.com", "pw2", null)));
    }

    @Test
    public void versionAndConfigComeFromThePanel() throws IOException {
        // The version code is set on the server first, and both the data store and the Retrofit
        // implementation must then report 7.
        server().version.put("code", 7);
        assertEquals(7, first(RetrofitDataStore.INSTANCE.version()).getCode());
        assertEquals(7, first(HttpRetrofitNetImpl.INSTANCE.version()).getCode());
        server().config.put("login_mode", 2);
        // load() fetches the config from the server, after which login_mode 2 can be read locally.
        RemoteConfig.INSTANCE.load();
        assertEquals(2, RemoteConfig.INSTANCE.getLoginMode());
    }

    @Test
    public void requestsAreSignedAndRawJsonFormsSentAsJson() throws IOException {
        try {
            // This call only serves to capture a request. With no one signed in, the server
            // refuses it, but it still records the request.
            first(api().payRequest("T1", ""));
        } catch (RuntimeException expected) {
            // refused: no one is signed in
        }
        PanelServer.Call call = server().last;
        // Only trade_no appears in the body, and the request is sent with a JSON content type.
        assertEquals("{\"trade_no\":\"T1\"}", call.body);
        assertTrue(call.headers.getFirst("Content-Type").startsWith("application/json"));
        assertEquals("1", call.headers.getFirst("deviceType"));
        assertEquals(AuthHandler.Companion.getInstance().getDeviceId(), call.headers.getFirst("deviceId"));
        // The signature in header 3534 is recomputed from a fixed list of pairs plus the request's
        // own 3224 header value, then hashed with a secret derived from a salt and the hashed
        // package name.
        String signed = "273C=kapok_v2b,3630=com.ralvovio,3621=1,3224=" + call.headers.getFirst("3224");
        String secret = HashUtils.hash("SIGN_SALT_PLACEHOLDER" + HashUtils.hash("com.ralvovio"));
        assertEquals(HashUtils.hash(signed + secret), call.headers.getFirst("3534"));
    }

    @Test
    public void errorsAreReportedOncePerTenSeconds() throws Exception {
        // Two identical reports and one different one: the repeat within the throttle window is
        // dropped, so two distinct details are expected.
        ErrorReporter.report("throttle", "same");
        ErrorReporter.report("throttle", "same");
        ErrorReporter.report("throttle", "other");
        List<Object> details = new ArrayList<>();
        // Reports are sent in the background, so the list is polled every 50 ms, for about five
        // seconds at most, until two throttle entries arrive.
        for (int i = 0; i < 100 && details.size() < 2; i++) {
            Thread.sleep(50);
            details.clear();
            for (Map<String, Object> error : server().errors) {
                if ("throttle".equals(error.get("type"))) {
                    details.add(error.get("detail"));
                }
            }
        }
        Thread.sleep(200);
        assertEquals(2, details.size());
        assertTrue(details.contains("same") && details.contains("other"));
    }

    @Test
    public void cookiesAreSharedWithTheWebView() throws IOException {
        // The same base URL serves both the OkHttp client and the WebView cookie store, so cookies
        // can be matched across them.
        String base = RemoteConfig.INSTANCE.getBaseUrl() + "/";
        signUp("cookie@example.com");
        OkHttpClient client = OkHttpClientProvider.provideUnsafeSSLClient().build();
        RequestBody form = new FormBody.Builder().add("email", "cookie@example.com").add("password", "pw1").build();
        // A login through the client is expected to store the server's session cookie in the
        // WebView CookieManager.
        client.newCall(new Request.Builder().url(base + "api/v1/passport/auth/login").post(form).build()).execute().close();
        assertTrue(CookieManager.getInstance().getCookie(base + "api/v1/passport/auth/login").startsWith("session="));
        // A cookie set on the WebView side is expected to go out with the client's next request to
        // that URL.
        CookieManager.getInstance().setCookie(base + "client/api/v1/config", "theme=dark");
        client.newCall(new Request.Builder().url(base + "client/api/v1/config").build()).execute().close();
        assertTrue(server().last.headers.getFirst("Cookie").contains("theme=dark"));
    }

    @Test
    public void theStartSignsInWithTheStoredCredentials() throws IOException {
        String token = signUp("start@example.com").getToken();
        // The token is cleared while stored credentials stay, so starting MainActivity must sign
        // in again and get a token different from the sign-up one.
        AuthHandler.Companion.getInstance().setToken(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(AuthHandler.Companion.getInstance().getToken());
        assertTrue(!token.equals(AuthHandler.Companion.getInstance().getToken()));
    }

    @Test
    public void crashIsLoggedUploadedAndHandedOn() throws Exception {
        // The app is expected to have installed CrashHandler as the default uncaught-exception
        // handler by now.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // Reporting external storage as mounted lets the handler write its log file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Throwable> handedOn = new ArrayList<>();
        CrashHandler handler = new CrashHandler();
        handler.setContext(RuntimeEnvironment.getApplication());
        // A collecting handler takes the place of the previous default, so the test can check that
        // the same exception object is passed on.
        handler.setDefaultHandler((thread, e) -> handedOn.add(e));
        RuntimeException boom = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, handedOn.get(0));
        // The first file in the log directory is expected to hold the stack trace, and the newest
        // crash upload's "t" field must mention "boom".
        File[] logs = new File(ResourceProvider.getInstance().getLogDir()).listFiles();
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("RuntimeException: boom"));
        assertTrue(server().crashes.get(server().crashes.size() - 1).get("t").toString().contains("boom"));
    }
}
