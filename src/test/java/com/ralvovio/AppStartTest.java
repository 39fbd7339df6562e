/*
 * Robolectric tests of the app's start-up and support code, using the real MainApplication and
 * MainActivity. They cover application holders, session storage, typed preferences, component
 * intents, toolbar navigation, the fragment cache, keyboard hiding, main-thread posting, signature
 * hashing, the fatal error type and the context helper. Tests that read static singletons reset or
 * query them directly, since the application and singletons outlive a single activity.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.ralvovio.common.widget.BaseActivity;
import com.ralvovio.common.widget.BaseFragment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * setup() creates, starts, resumes and shows MainActivity, so its views and support action bar
     * exist.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void appStartsWithHoldersSetAndLauncherShowsTitle() {
        // Robolectric creates the manifest's application; each holder is expected to point at that
        // same instance once start-up ends.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertSame(app, ApplicationHolder.INSTANCE.getApplication());
        assertSame(app, ResourceProvider.getInstance().getContext());
        assertSame(app, AppContextHolder.getInstance().getContext());
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(Ids.toolbar);
        assertEquals("Ralvovio", toolbar.getTitle().toString());
        assertEquals("Ralvovio", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void userSessionStoresCredentialsAndSignInExpiresAfterAnHour() throws Exception {
        // The static instance is cleared by reflection, so getInstance builds a fresh session
        // whatever earlier tests left behind.
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserSession session = UserSession.getInstance();
        session.saveCredentials("ann@example.com", "secret", "42");
        assertEquals("ann@example.com", session.getUsername());
        assertEquals("secret", session.getPassword());
        assertEquals("42", session.getCode());
        assertTrue(session.isLoggedIn());
        assertFalse(session.isSignExpired());
        // The stored sign-in time is moved 61 minutes back, just past the one-hour limit. commit()
        // writes it before the next check.
        RuntimeEnvironment.getApplication().getSharedPreferences("sign_helper", Context.MODE_PRIVATE).edit()
                .putLong("last_sign", System.currentTimeMillis() - 61 * 60 * 1000L).commit();
        assertTrue(session.isSignExpired());
        // A second check right after is expected to report false, so an expiry is reported once
        // and not again at once.
        assertFalse(session.isSignExpired());
    }

    @Test
    public void preferenceHelperReadsTypedValuesBack() {
        // An empty anonymous subclass is enough to instantiate the helper on its own preferences
        // file, "typed".
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "typed") {
        };
        assertTrue(prefs.checkInt("count", 7));
        // 1L << 40 does not fit in an int, so reading it back checks true long storage.
        assertTrue(prefs.checkLong("time", 1L << 40));
        assertTrue(prefs.checkString("name", "ann"));
        assertEquals(7, prefs.readInt("count", 0));
        assertEquals(1L << 40, prefs.readLong("time", 0L));
        assertEquals("ann", prefs.readString("name", ""));
        // A key never written returns the given default.
        assertTrue(prefs.readBoolean("missing", true));
    }

    @Test
    public void activityIntentsNameTheAppComponent() {
        ComponentName expected = new ComponentName("com.ralvovio", MainActivity.class.getName());
        // Both helpers take a Kotlin class and must name the app's package together with the
        // activity's class name.
        assertEquals(expected, ActivityIntents.intentFor(JvmClassMappingKt.getKotlinClass(MainActivity.class)).getComponent());
        assertEquals(expected, ActivityIntents.componentFor(JvmClassMappingKt.getKotlinClass(MainActivity.class)));
    }

    @Test
    public void toolbarNavigationFinishesTheActivity() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(Ids.toolbar);
        // Setting a navigation icon makes the toolbar add its navigation ImageButton; clicking it
        // must finish the activity.
        toolbar.setNavigationIcon(new ColorDrawable());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fragmentsAreCachedByPositionIndexTag() throws Exception {
        MainActivity activity = launch();
        BaseFragment kept = new BaseFragment();
        // Tags read "position:index". Two fragments share "2:1", and the cache is expected to keep
        // the first one added under it. It is also expected to have a single outer entry, for
        // position 2.
        activity.getSupportFragmentManager().beginTransaction()
                .add(kept, "2:1").add(new BaseFragment(), "0:1").add(new BaseFragment(), "2:1").commitNow();
        Field field = BaseActivity.class.getDeclaredField("fragmentCache");
        field.setAccessible(true);
        SparseArray<SparseArray<BaseFragment>> cache = (SparseArray<SparseArray<BaseFragment>>) field.get(activity);
        assertEquals(1, cache.size());
        assertSame(kept, cache.get(2).get(1));
    }

    @Test
    public void hideKeyboardHidesTheSoftInputOfAFocusedEditText() {
        MainActivity activity = launch();
        EditText edit = new EditText(activity);
        ((ViewGroup) activity.findViewById(Ids.toolbar).getParent()).addView(edit);
        shadowOf(activity).setCurrentFocus(edit);
        AppUtils.setKeyboardVisible(edit, true);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        activity.hideKeyboard();
        // With the display left at its default height, hideKeyboard leaves the soft input shown.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // The keyboard takes the lower half of the window.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(activity.getWindow().getDecorView().getHeight() / 2);
        activity.hideKeyboard();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void mainHandlerRunsPostedWorkOnTheMainThread() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // The worker only posts; join() makes sure the post is done before the checks.
        Thread worker = new Thread(() -> MainHandler.INSTANCE.getMainHandler().post(() -> ranOn.set(Thread.currentThread())));
        worker.start();
        worker.join();
        // Robolectric's main looper is paused, so nothing runs until it is idled.
        assertNull(ranOn.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void signatureHasherGivesSha1OfTheSigningCertificate() {
        Context app = RuntimeEnvironment.getApplication();
        // The package gets one signing certificate of three bytes; the helper must return the
        // SHA-1 of those bytes as lowercase hex.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        assertEquals("7037807198c22a7d2b0807371d763779a84fdfcf", SignatureHasher.getSha1(app));
    }

    @Test
    public void fatalErrorPassesExceptionHandlersAndContextHelperLeavesContextAlone() {
        Throwable caught = null;
        // The inner catch of Exception must not take the error, so it reaches the outer catch with
        // its cause and caught stays null.
        try {
            try {
                throw new PlutoFatalError("fatal", new IllegalStateException("cause"));
            } catch (Exception e) {
                caught = e;
            }
        } catch (PlutoFatalError e) {
            assertEquals("cause", e.getCause().getMessage());
        }
        assertNull(caught);
        // A setup and teardown pair on the application must leave the holder pointing at that same
        // application.
        ContextHelper.INSTANCE.setup(RuntimeEnvironment.getApplication());
        ContextHelper.INSTANCE.teardown(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), ApplicationHolder.INSTANCE.getApplication());
    }
}
