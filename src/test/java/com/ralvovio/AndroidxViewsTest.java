/*
 * Robolectric tests that run the app's thin wrappers around AndroidX and platform APIs against
 * real framework objects. Each test builds a platform object, calls the wrapper, then reads the
 * result back through the platform API. The paths covered are activity-result launching, virtual
 * accessibility nodes, touch-exploration listeners, animator callbacks, motion wave attributes,
 * cutout insets, resource inflation, file renaming, fragment creation, transition propagation,
 * window layout and custom-audience requests.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.CustomAudience;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric supplies the framework classes, shadows and a paused main looper that tests advance
 * by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidxViewsTest {
    /**
     * Gives each test a fresh directory, deleted after the test, for the file-renaming case.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartsContractIntentAndContractParsesResult() {
        // setup() takes the activity through create, start and resume, so it can start activities
        // for a result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleActivityResultContract contract = new SimpleActivityResultContract();
        // The launcher forwards to startActivityForResult with request code 3. It turns the
        // options into a bundle only when they are non-null, so the one-argument launch below
        // reaches the activity with null options.
        AbstractLauncher launcher = new AbstractLauncher() {
            public void cancel() { }
            public void launch(Object input, ActivityOptionsCompat options) {
                activity.startActivityForResult(contract.createIntent(activity, input), 3, options == null ? null : options.toBundle());
            }
        };
        Intent pick = new Intent("com.ralvovio.PICK");
        // A null synchronous result means the contract wants a real launch, which is the path
        // exercised next.
        assertNull(contract.getSynchronousResult(activity, pick));
        launcher.launch(pick);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // assertSame shows that createIntent returns the input intent itself, not a copy.
        assertSame(pick, started.intent);
        assertEquals(3, started.requestCode);
        assertNull(started.options);
        Intent data = new Intent().putExtra("plan", "gold");
        // parseResult only wraps the code and data into an ActivityResult; the extra "plan"
        // survives untouched.
        ActivityResult result = contract.parseResult(Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("gold", result.getData().getStringExtra("plan"));
    }

    @Test
    public void nodeProviderServesVirtualNodes() {
        AccessibilityNodeInfoCompat node = AccessibilityNodeInfoCompat.obtain();
        node.setText("virtual");
        // Only virtual id 7 exists: createAccessibilityNodeInfo gives null for any other id, and
        // performAction is true only for a click on 7.
        AccessibilityNodeProviderCompat compat = new AccessibilityNodeProviderCompat() {
            public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int id) { return id == 7 ? node : null; }
            public List findAccessibilityNodeInfosByText(String text, int id) { return Collections.singletonList(node); }
            public boolean performAction(int id, int action, Bundle arguments) {
                return id == 7 && action == AccessibilityNodeInfo.ACTION_CLICK;
            }
        };
        // getProvider yields the platform provider, which hands out the unwrapped platform node
        // for each compat node, hence the unwrap() comparisons.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) compat.getProvider();
        assertSame(node.unwrap(), provider.createAccessibilityNodeInfo(7));
        assertNull(provider.createAccessibilityNodeInfo(8));
        assertEquals(Collections.singletonList(node.unwrap()), provider.findAccessibilityNodeInfosByText("v", 7));
        assertTrue(provider.performAction(7, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertFalse(provider.performAction(8, AccessibilityNodeInfo.ACTION_CLICK, null));
    }

    @Test
    public void accessibilityRecordTakesScrollLimits() {
        // Scroll limits are written through the compat helper and read back from the platform
        // event.
        AccessibilityEvent event = AccessibilityEvent.obtain();
        AccessibilityRecordCompat.setMaxScrollX(event, 30);
        AccessibilityRecordCompat.setMaxScrollY(event, 40);
        assertEquals(30, event.getMaxScrollX());
        assertEquals(40, event.getMaxScrollY());
    }

    @Test
    public void touchExplorationListenerHearsChangesUntilRemoved() {
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        List<Boolean> heard = new ArrayList<>();
        // The listener is a method reference that appends each reported state, so the list records
        // every callback in order.
        TouchExplorationCompat.Listener listener = heard::add;
        assertTrue(TouchExplorationCompat.addListener(manager, listener));
        shadowOf(manager).setTouchExplorationEnabled(true);
        // After removal, turning exploration off must not reach the listener, so only the single
        // true is heard.
        assertTrue(TouchExplorationCompat.removeListener(manager, listener));
        shadowOf(manager).setTouchExplorationEnabled(false);
        assertEquals(Collections.singletonList(true), heard);
    }

    @Test
    public void crossfadeFollowsAnimatorFraction() {
        View out = new View(context);
        View in = new View(context);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator makes the animator linear, so the fraction passes through unchanged.
        animator.setInterpolator(null);
        animator.addUpdateListener(new AlphaCrossfadeListener(out, in));
        // setCurrentFraction fires the update listener at once. At 0.25 the outgoing view gets 1 -
        // 0.25 = 0.75 and the incoming view gets 0.25.
        animator.setCurrentFraction(0.25f);
        assertEquals(0.75f, out.getAlpha(), 1e-4f);
        assertEquals(0.25f, in.getAlpha(), 1e-4f);
    }

    @Test
    public void animatorSetReportsOneStartAndOneEnd() {
        View first = new View(context);
        View second = new View(context);
        List<String> events = new ArrayList<>();
        // Two view animators share one duration, interpolator and listener. The builder is
        // expected to report a single start and a single end for the whole set, not one pair per
        // view.
        AnimatorSetBuilder set = new AnimatorSetBuilder()
                .addAnimator(ViewCompat.animate(first).alpha(0f))
                .addAnimator(ViewCompat.animate(second).translationX(50f))
                .setDuration(100)
                .setInterpolator(new LinearInterpolator())
                .setListener(new ViewPropertyAnimatorListener() {
                    public void onAnimationStart(View view) { events.add("start"); }
                    public void onAnimationEnd(View view) { events.add("end"); }
                    public void onAnimationCancel(View view) { events.add("cancel"); }
                });
        set.startAnimators();
        // 500 ms of looper time is well past the 100 ms duration, so both animations reach their
        // end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("start", "end"), events);
        assertEquals(0f, first.getAlpha(), 0f);
        assertEquals(50f, second.getTranslationX(), 0f);

        events.clear();
        first.setAlpha(1f);
        // Cancelling straight after the start, before any frame runs, must leave the first view at
        // the alpha of 1 just restored.
        set.startAnimators();
        set.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, first.getAlpha(), 0f);
    }

    @Test
    public void bundleHoldsPutBinder() {
        Bundle bundle = new Bundle();
        Binder binder = new Binder();
        BundleBinderHelper.putBinder(bundle, "service", binder);
        assertSame(binder, bundle.getBinder("service"));
    }

    @Test
    public void timeCyclesWriteWaveValuesToTheView() {
        View view = new View(context);
        // Each named property gets a cycle with the same two points. An unknown name gives null
        // instead of a cycle.
        for (String name : new String[]{"alpha", "rotation", "scaleX"}) {
            CustomAttribute cycle = CustomAttribute.ofAttribute(name, 0);
            cycle.setPoint(0, 0.5f, 1f, 0, 0.5f);
            cycle.setPoint(100, 0.5f, 1f, 0, 0.5f);
            cycle.setup(CurveFit.SPLINE);
            // 0.25 s at one cycle a second is the top of the sine: 0.5 * 1 + 0.5.
            assertTrue(cycle.applyValue(view, 0.5f, 250_000_000L, new KeyCache()));
        }
        assertEquals(1f, view.getAlpha(), 1e-4f);
        assertEquals(1f, view.getRotation(), 1e-4f);
        assertEquals(1f, view.getScaleX(), 1e-4f);
        assertNull(CustomAttribute.ofAttribute("unknown", 0));

        // The "CUSTOM," prefix selects a spline attribute that writes a named custom view
        // attribute rather than a built-in property.
        CustomAttribute.SplineAttribute custom = (CustomAttribute.SplineAttribute) CustomAttribute.ofSplines("CUSTOM,PivotX", new SparseArray());
        ConstraintAttribute pivot = new ConstraintAttribute("PivotX", ConstraintAttribute.AttributeType.FLOAT_TYPE, 10f, false);
        custom.setPoint(0, pivot, 1f, 0, 5f);
        custom.setPoint(100, pivot, 1f, 0, 5f);
        custom.setup(CurveFit.SPLINE);
        // The same sine top now scales the attribute's own value: 10 * 1 + 5 = 15 is written to
        // pivotX.
        assertTrue(custom.applyValue(view, 0.5f, 250_000_000L, new KeyCache()));
        assertEquals(15f, view.getPivotX(), 1e-3f);
    }

    @Test
    public void cutoutInsetsAreReadPerSide() {
        // Insets.of takes left, top, right, bottom, so each side gets a distinct number and a
        // mix-up shows.
        DisplayCutout cutout = new DisplayCutout(Insets.of(1, 2, 3, 4), null, null, null, null);
        assertEquals(1, DisplayCutoutInsets.INSTANCE.getSafeInsetLeft(cutout));
        assertEquals(2, DisplayCutoutInsets.INSTANCE.getSafeInsetTop(cutout));
        assertEquals(3, DisplayCutoutInsets.INSTANCE.getSafeInsetRight(cutout));
        assertEquals(4, DisplayCutoutInsets.INSTANCE.getSafeInsetBottom(cutout));
    }

    @Test
    public void resourcesInflateAndLoad() throws Exception {
        XmlResourceParser parser = context.getResources().getXml(android.R.drawable.list_selector_background);
        // Inflating from XML needs the parser on the root element, so the loop skips ahead to the
        // first start tag.
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        assertTrue(DrawableInflaterCompat.createFromXmlInner(context.getResources(), parser, Xml.asAttributeSet(parser), null) instanceof StateListDrawable);
        assertTrue(InterpolatorUtils.loadInterpolator(context, android.R.interpolator.linear) instanceof LinearInterpolator);
        assertEquals(Color.BLACK, ((ColorDrawable) ResourceCompatUtil.getDrawable(context, android.R.color.black)).getColor());
        assertEquals(Color.BLACK, ResourceCompatUtil.getColorStateList(context, android.R.color.black).getDefaultColor());
        TypedValue value = new TypedValue();
        // Density 0 asks for the resource's default density. The dimension comes back unresolved,
        // as 48 in its complex form.
        ResourcesHelper.getValueForDensity(context.getResources(), android.R.dimen.app_icon_size, 0, value, true);
        assertEquals(TypedValue.TYPE_DIMENSION, value.type);
        assertEquals(48f, TypedValue.complexToFloat(value.data), 0f);
    }

    @Test
    public void fileRenamerReplacesTarget() throws Exception {
        File fresh = folder.newFile("fresh");
        File target = folder.newFile("target");
        Files.writeString(fresh.toPath(), "new");
        Files.writeString(target.toPath(), "old");
        // Renaming must replace a target that already exists, leaving the new content and removing
        // the source.
        assertTrue(FileRenamer.renameFile(fresh, target));
        assertEquals("new", Files.readString(target.toPath()));
        assertFalse(fresh.exists());
        // With the source gone, a second rename reports false instead of throwing.
        assertFalse(FileRenamer.renameFile(fresh, target));
    }

    @Test
    public void fragmentFactoryInstantiatesByNameWithArguments() {
        // Only the two abstract hooks are stubbed. instantiateFragment is expected to build a
        // fragment from its class name and attach the given bundle as its arguments.
        FragmentFactory factory = new FragmentFactory() {
            public boolean isReady() { return false; }
            public View findViewById(int id) { return null; }
        };
        Bundle arguments = new Bundle();
        arguments.putString("plan", "gold");
        Fragment fragment = factory.instantiateFragment(context, DialogFragment.class.getName(), arguments);
        assertTrue(fragment instanceof DialogFragment);
        assertEquals("gold", fragment.getArguments().getString("plan"));
    }

    @Test
    public void viewGroupReportsTransitionGroup() {
        FrameLayout group = new FrameLayout(context);
        // A bare FrameLayout, with no background or transition name, is not a transition group
        // until the flag is set.
        assertFalse(ViewGroupCompat.isTransitionGroup(group));
        group.setTransitionGroup(true);
        assertTrue(ViewGroupCompat.isTransitionGroup(group));
    }

    @Test
    public void visibilityPropagationStoresAndReadsValues() {
        View view = new View(context);
        // The layout gives a 50 by 40 view at left 100, top 20; the translation is rounded when
        // the values are captured.
        view.layout(100, 20, 150, 60);
        view.setTranslationX(10.4f);
        view.setVisibility(View.INVISIBLE);
        VisibilityPropagation propagation = new VisibilityPropagation() {
            public long getStartDelay(ViewGroup root, Transition t, TransitionValues s, TransitionValues e) { return 0; }
        };
        TransitionValues values = new TransitionValues(view);
        propagation.captureValues(values);
        // Not attached, so the screen location is 0: 10 (rounded translation) + 25 (half width).
        assertEquals(35, propagation.getStartX(values));
        // Y follows the same rule: screen top 0 plus half the height, 40 / 2 = 20.
        assertEquals(20, propagation.getStartY(values));
        assertEquals(View.INVISIBLE, propagation.getVisibility(values));
        // A missing values object gives -1 for the position. Values never captured read as GONE.
        assertEquals(-1, propagation.getStartX(null));
        assertEquals(View.GONE, propagation.getVisibility(new TransitionValues(view)));
    }

    @Test
    public void windowLayoutTrackerFallsBackToSidecarOnRobolectric() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric no window extension is available, so the factory falls back to the
        // sidecar backend.
        assertTrue(WindowLayoutProvider.Companion.createExtensionOrFallback(activity) instanceof SidecarWindowBackend);
        WindowLayoutProvider tracker = WindowLayoutProvider.Companion.create(activity);
        // runBlocking waits for the first layout info the flow emits; it carries no display
        // features.
        Object info = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(tracker.getWindowLayout(activity), continuation));
        assertEquals(Collections.emptyList(), ((WindowLayoutInfo) info).getDisplayFeatures());
    }

    @Test
    public void customAudienceRequestBuilderTakesAudience() {
        // A minimal audience (buyer, name and two URIs) is enough to build; the request builder
        // must keep the same audience.
        CustomAudience audience = new CustomAudience.Builder()
                .setBuyer(AdTechIdentifier.fromString("buyer.test"))
                .setName("shoes")
                .setDailyUpdateUri(Uri.parse("https://buyer.test/update"))
                .setBiddingLogicUri(Uri.parse("https://buyer.test/bid"))
                .build();
        assertEquals("shoes", CustomAudienceRequestFactory.newBuilder().setCustomAudience(audience).build().getCustomAudience().getName());
    }
}
