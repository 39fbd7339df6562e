/*
 * Exercises the app's UI helpers under Robolectric against a launcher MainActivity built for each
 * test. It covers the bottom sheet dialog's peek height and fixed expanded state, the message
 * dialog's theme and button colours, BaseFragment's display and hide callbacks, the view binding
 * delegate across view lifetimes, generated bindings and their missing-view error, the disk
 * cache's entry format, expiry windows and descriptor use, and the view finders with the segmented
 * line shape's drawing.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jakewharton.disklrucache.DiskLruCache;
import com.ralvovio.common.FragmentViewBindingDelegate;
import com.ralvovio.common.cache.DiskCache;
import com.ralvovio.common.widget.BaseFragment;
import com.ralvovio.common.widget.dialog.BottomSheetDialog;
import com.ralvovio.common.widget.dialog.MessageDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {
    /**
     * JUnit makes a new test instance for every test, so each test gets its own fully set-up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void bottomSheetStaysExpandedWithThePeekHeightOfItsContent() throws Exception {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View content = new View(activity);
        content.setMinimumHeight(300);
        dialog.setContentView(content);
        dialog.show();
        // Idling the main looper lets the dialog finish showing and laying out before the behavior
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) content.getParent());
        // The peek height comes from the content's minimum height of 300.
        assertEquals(300, behavior.getPeekHeight());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        // setStateInternal is private, so reflection pushes the sheet into dragging as a user's
        // drag would; after idling, the state must be expanded again, showing the dialog does not
        // let the sheet leave that state.
        Method drag = BottomSheetBehavior.class.getDeclaredMethod("setStateInternal", int.class);
        drag.setAccessible(true);
        drag.invoke(behavior, BottomSheetBehavior.STATE_DRAGGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }

    @Test
    public void messageDialogTakesItsStyleAndGreysItsSecondaryButtons() {
        AlertDialog styled = new MessageDialog.Builder(activity).create();
        // The builder wraps its context in the message dialog style, read back as the theme
        // resource of the created dialog's context.
        assertEquals(StyleRes.Pluto_Widget_Dialog_Message, ((ContextThemeWrapper) styled.getContext()).getThemeResId());
        MessageDialog dialog = new MessageDialog(activity) {
        };
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (d, w) -> { });
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Later", (d, w) -> { });
        dialog.show();
        // After show, the negative button carries the light grey text colour and the neutral one
        // the plain grey.
        assertEquals(activity.getColor(ColorRes.colorTextGreyLight), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        assertEquals(activity.getColor(ColorRes.colorTextGrey), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getCurrentTextColor());
    }

    @Test
    public void baseFragmentCallsFirstDisplayThenReDisplayAndHidesOnce() {
        List<String> calls = new ArrayList<>();
        BaseFragment fragment = new BaseFragment() {
            @Override protected void onFirstDisplay() { super.onFirstDisplay(); calls.add("first"); }
            @Override protected void onReDisplay() { calls.add("again"); }
            @Override protected void onDisplay() { calls.add("display"); }
            @Override protected void onHide() { calls.add("hide"); }
        };
        // The call sequence shows the rules. The first display runs onFirstDisplay then onDisplay,
        // and a display while already shown adds nothing. Only the first of two hides reaches
        // onHide, and a later display runs onReDisplay then onDisplay.
        fragment.display();
        fragment.display();
        fragment.hide();
        fragment.hide();
        fragment.display();
        assertEquals(Arrays.asList("first", "display", "hide", "again", "display"), calls);
    }

    @Test
    public void viewBindingDelegateKeepsTheBindingWhileTheViewLivesAndDropsItWithTheView() throws Exception {
        BaseFragment fragment = new BaseFragment(LayoutIds.recycler_layout);
        // The binder receives the fragment's view and binds it as a recycler layout; the delegate
        // holds whatever binding this produces.
        FragmentViewBindingDelegate delegate = ViewFinders.viewBinding(fragment, view -> RecyclerLayoutBinding.bind((View) view));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment must be added and its view created before getValue, since the binding is
        // built from that view; the next call returns the same object because it is kept.
        RecyclerLayoutBinding binding = (RecyclerLayoutBinding) delegate.getValue(fragment, null);
        assertSame(binding, delegate.getValue(fragment, null));
        assertSame(fragment.getView(), binding.getRoot());
        assertSame(fragment.getView().findViewById(Ids.recyclerBack), binding.recyclerView);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // The field is private, so reflection reads it to show that detaching the fragment, which
        // destroys its view, cleared the kept binding.
        Field field = FragmentViewBindingDelegate.class.getDeclaredField("binding");
        field.setAccessible(true);
        assertNull(field.get(delegate));
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Reattaching creates a new view, so the next getValue builds a new binding rather than
        // returning the old one.
        assertNotSame(binding, delegate.getValue(fragment, null));
    }

    @Test
    public void bindingsFindTheirViewsAndNameTheFirstMissingOne() {
        ActivityRechargeBinding recharge = ActivityRechargeBinding.inflate(activity.getLayoutInflater());
        assertSame(recharge.getRoot().findViewById(Ids.inputMoney), recharge.amountInput);
        ActivityTrafficLogBinding traffic = ActivityTrafficLogBinding.inflate(activity.getLayoutInflater());
        assertSame(traffic.getRoot().findViewById(Ids.recycler), traffic.recyclerView);
        InviteCodeBinding invite = InviteCodeBinding.bind(activity.getLayoutInflater().inflate(LayoutIds.invite_code, null));
        assertEquals("Copy link", invite.btnCopyLink.getText().toString());
        try {
            // A bare layout holds none of the invite views, so bind throws, and the message names
            // btnCopyCode by its full resource name.
            InviteCodeBinding.bind(new ConstraintLayout(activity));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.ralvovio:id/btnCopyCode", e.getMessage());
        }
    }

    /**
     * Writes one entry in the layout DiskCache reads: an eight-byte write time followed by the
     * JSON text in UTF-8, as value 0 of the entry. The commit makes it visible to a later open.
     */
    private static void write(DiskLruCache cache, String key, long time, String json) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        try (DataOutputStream out = new DataOutputStream(editor.newOutputStream(0))) {
            out.writeLong(time);
            out.write(json.getBytes("UTF-8"));
        }
        editor.commit();
    }

    @Test
    public void diskCacheReadsEntriesWrittenByDiskLruCacheAndDropsExpiredOnes() throws Exception {
        File dir = Files.createTempDirectory("disk").toFile();
        // App version 3 and one value per entry must match the version DiskCache opens the
        // directory with below.
        DiskLruCache writer = DiskLruCache.open(dir, 3, 1, 1024 * 1024);
        long now = System.currentTimeMillis();
        write(writer, "fresh", now, "{\"name\":\"a\"}");
        // Ages for the expiry checks: old is two hours back, 7,200,000 ms, and two_months is sixty
        // days back, 5,184,000,000 ms. The long factor at the end makes that last product long, so
        // it does not overflow int.
        write(writer, "old", now - 2 * 60 * 60 * 1000L, "{\"name\":\"b\"}");
        write(writer, "two_months", now - 60 * 24 * 60 * 60 * 1000L, "{\"name\":\"c\"}");
        writer.close();
        DiskCache cache = new DiskCache(dir.getPath(), 3);
        // Entries read back as maps parsed from their JSON.
        assertEquals("a", ((Map<?, ?>) cache.get("fresh", Map.class)).get("name"));
        assertEquals("b", ((Map<?, ?>) cache.getWithExpiry("old", Map.class, DiskCache.Expiry.Day)).get("name"));
        // Two hours passes the Day window but not the Hour one, sixty days falls outside the Month
        // window, and plain get also drops the two-hour entry.
        assertNull(cache.getWithExpiry("old", Map.class, DiskCache.Expiry.Hour));
        assertNull(cache.getWithExpiry("two_months", Map.class, DiskCache.Expiry.Month));
        assertNull(cache.get("old", Map.class));
        // remove reports true for an existing key, and the entry is gone afterwards.
        assertTrue(cache.remove("fresh"));
        assertNull(cache.get("fresh", Map.class));
    }

    @Test
    public void diskCacheClosesWhatItReadsAndReportsACacheItCannotOpenAsEmpty() throws Exception {
        File dir = Files.createTempDirectory("disk").toFile();
        DiskLruCache writer = DiskLruCache.open(dir, 3, 1, 1024 * 1024);
        write(writer, "fresh", System.currentTimeMillis(), "{\"name\":\"a\"}");
        writer.close();
        DiskCache cache = new DiskCache(dir.getPath(), 3);
        // Each open descriptor of this process appears as an entry under /proc/self/fd. Counting
        // them before and after 200 reads shows whether reads leave streams open, and the bound of
        // 100 allows for unrelated descriptors.
        File fds = new File("/proc/self/fd");
        int before = fds.list().length;
        for (int i = 0; i < 200; i++) {
            assertEquals("a", ((Map<?, ?>) cache.get("fresh", Map.class)).get("name"));
        }
        assertTrue(fds.list().length - before < 100);
        File notADirectory = File.createTempFile("disk", ".txt");
        // The cache directory would lie under a regular file, so it cannot be opened; get then
        // answers null instead of throwing.
        assertNull(new DiskCache(new File(notADirectory, "cache").getPath(), 3).get("fresh", Map.class));
    }

    @Test
    public void viewFindersAndSegmentedLineShapeWork() {
        FrameLayout root = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setId(Ids.text);
        ImageView image = new ImageView(activity);
        image.setId(Ids.line1);
        root.addView(text);
        root.addView(image);
        // The finders return the child with the given id as the asked type, and null when no child
        // has that id.
        assertSame(text, ViewFinders.findTextView(root, Ids.text));
        assertSame(image, ViewFinders.findImageView(root, Ids.line1));
        assertNull(ViewFinders.findView(root, Ids.line2));

        List<String> lines = new ArrayList<>();
        // The canvas override records each drawLine as start-end@y#colour/stroke, so the shape's
        // drawing can be compared as text.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
                lines.add((int) x1 + "-" + (int) x2 + "@" + (int) y1 + "#" + Integer.toHexString(paint.getColor()) + "/" + (int) paint.getStrokeWidth());
            }
        };
        SegmentedLineShape shape = new SegmentedLineShape(4, new int[]{0xffff0000, 0xff00ff00, 0xff0000ff, 0xff000000});
        // With width 200 and four colours, the shape draws four 50-pixel segments end to end. Each
        // lies on the middle line y = 5 of the 10-high area, in the given colour order, with
        // stroke width 4.
        shape.resize(200, 10);
        shape.draw(canvas, new Paint());
        assertEquals(Arrays.asList("0-50@5#ffff0000/4", "50-100@5#ff00ff00/4", "100-150@5#ff0000ff/4", "150-200@5#ff000000/4"), lines);
    }
}
