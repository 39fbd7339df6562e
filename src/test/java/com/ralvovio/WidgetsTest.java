/*
 * Runs Robolectric tests of the app's custom views, all built on one activity. The views covered
 * are a frame that switches loading, error and empty overlays, a decoration view that pins a
 * footer under a RecyclerView and triggers load-more, plain and header/footer adapters, a layout
 * manager that copes with an adapter counting more rows than it can bind, and several tab groups.
 * Adapters are checked two ways: through the helper that creates and binds one holder per
 * position, and on real RecyclerViews whose layout runs when the main looper is idled. Every tab
 * group goes through one shared selection check.
 */
package com.ralvovio;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvovio.common.widget.plus.PlusFrameLayout;
import com.ralvovio.common.widget.plus.PlusRecyclerDecorationView;
import com.ralvovio.common.widget.recyclerview.LinearLayoutManagerWrapper;
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus;
import com.ralvovio.common.widget.recyclerview.adapter.HeaderAdapter;
import com.ralvovio.common.widget.tab.TabGridViewGroup;
import com.ralvovio.common.widget.tab.TabHorizontalTextGroup;
import com.ralvovio.common.widget.tab.TabLinearLayoutGroup;
import com.ralvovio.common.widget.tab.TabListViewGroup;
import com.ralvovio.common.widget.tab.TabRelativeLayoutGroup;
import com.ralvovio.common.widget.tab.TabViewBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own fully set-up
     * MainActivity to use as context for every view it creates.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Wraps a TextView 100 px tall so list layouts get a fixed row height. Binding writes
     * "position:item", which lets tests read back the position and item an adapter passed;
     * position 3 with "b" shows "3:b".
     */
    static PlusViewHolder holder(Context context) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        return new PlusViewHolder(view) {
            @Override
            public void bind(int position, Object item) {
                ((TextView) itemView).setText(position + ":" + item);
            }
        };
    }

    /**
     * Header/footer adapter whose header and footer are switched on or off per instance. All row
     * kinds share the text holder, so a header or footer bound with no item shows as
     * "position:null".
     */
    static class Rows extends HeaderAdapter<String> {
        final boolean header;
        final boolean footer;

        Rows(Context context, boolean header, boolean footer) {
            super(context);
            this.header = header;
            this.footer = footer;
        }

        @Override public boolean hasHeader() { return header; }
        @Override public boolean hasFooter() { return footer; }
        @Override public PlusViewHolder createHeaderViewHolder(ViewGroup p, LayoutInflater i) { return holder(p.getContext()); }
        @Override public PlusViewHolder createFooterViewHolder(ViewGroup p, LayoutInflater i) { return holder(p.getContext()); }
        @Override public PlusViewHolder createItemViewHolder(ViewGroup p, int type, LayoutInflater i) { return holder(p.getContext()); }
    }

    /**
     * Asks the adapter for the view type at this adapter position, creates and binds a holder
     * there, and returns its text, with no RecyclerView layout involved. The parent is used only
     * for its context.
     */
    private static String shown(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(h, position);
        return ((TextView) h.itemView).getText().toString();
    }

    /**
     * Runs everything queued on Robolectric's paused main looper, such as posted layout and scroll
     * work. Without it, the visibility checks would see the state from before layout.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plusFrameLayoutShowsLoadingErrorEmptyAndContent() {
        PlusFrameLayout frame = new PlusFrameLayout(activity);
        View loading = new View(activity), error = new View(activity), empty = new View(activity);
        frame.setLoadingView(loading);
        frame.setErrorView(error);
        frame.setEmptyView(empty);
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        int[] retries = {0};
        frame.setOnErrorListener(() -> retries[0]++);
        // With the Get type, only the loading view is visible, as the next assertion checks.
        frame.setLoadingType(LoadingType.Get);
        assertEquals(Arrays.asList(VISIBLE, GONE, GONE), Arrays.asList(loading.getVisibility(), error.getVisibility(), empty.getVisibility()));
        frame.showError();
        assertEquals(Arrays.asList(GONE, VISIBLE, GONE), Arrays.asList(loading.getVisibility(), error.getVisibility(), empty.getVisibility()));
        // A click on the error view is expected to call the error listener exactly once.
        error.performClick();
        assertEquals(1, retries[0]);
        frame.showEmpty();
        assertEquals(Arrays.asList(GONE, GONE, VISIBLE), Arrays.asList(loading.getVisibility(), error.getVisibility(), empty.getVisibility()));
        // More keeps the state at Loading but hides all three overlays, unlike Get, which shows
        // the loading view.
        frame.setLoadingType(LoadingType.More);
        assertEquals(LoadingState.Loading, frame.getLoadingState());
        assertEquals(Arrays.asList(GONE, GONE, GONE), Arrays.asList(loading.getVisibility(), error.getVisibility(), empty.getVisibility()));
    }

    @Test
    public void decorationViewPinsFooterAndFiresLoadMoreAtTheEnd() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows(activity, false, false);
        List<String> items = new ArrayList<>();
        // Twenty 100 px rows, so the list's end is reached only by scrolling, which the first
        // visibility check depends on.
        for (int i = 0; i < 20; i++) {
            items.add("i" + i);
        }
        rows.appendItems(items, false);
        list.setAdapter(rows);
        PlusRecyclerDecorationView footer = new PlusRecyclerDecorationView(activity);
        FrameLayout root = new FrameLayout(activity);
        // In addView, -1 is MATCH_PARENT. The list fills the root, and the footer lies over it,
        // full width and 50 px tall.
        root.addView(list, -1, -1);
        root.addView(footer, -1, 50);
        // Putting the root in the activity's window lets real measure and layout passes run when
        // the looper idles.
        activity.setContentView(root);
        int[] loads = {0};
        // The listener is registered before attaching, so the first time the list's end is reached
        // gets counted.
        footer.setLoadMoreListener(() -> loads[0]++);
        footer.attachTo(list, false);
        idle();
        // While the end is off screen, the footer is INVISIBLE rather than GONE.
        assertEquals(INVISIBLE, footer.getVisibility());
        list.scrollToPosition(19);
        idle();
        assertEquals(VISIBLE, footer.getVisibility());
        assertEquals(1, loads[0]);
        // The last row carries a 50 px bottom decoration, equal to the footer height it was added
        // with.
        View last = list.getLayoutManager().findViewByPosition(19);
        assertEquals(50, list.getLayoutManager().getBottomDecorationHeight(last));
        // The trigger fires once until it is reset after a load.
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(19);
        idle();
        assertEquals(1, loads[0]);
    }

    @Test
    public void headerAdapterPutsHeaderAndFooterAroundDataAndSpansThemInAGrid() {
        Rows rows = new Rows(activity, true, true);
        // Worked example: append gives a,b; prepend gives z,a,b. insertItem index 2 counts the
        // header as position 0 and z as 1, so y lands before a, giving z,y,a,b rather than
        // z,a,y,b.
        rows.appendItems(Arrays.asList("a", "b"), true);
        rows.prependItems(Arrays.asList("z"));
        rows.insertItem(2, "y", true);
        assertEquals(Arrays.asList("z", "y", "a", "b"), rows.getItems());
        FrameLayout parent = new FrameLayout(activity);
        // Adapter positions 0 and 5 are the header and footer. Data rows and the footer are bound
        // with their adapter position minus one for the header (position 4 shows "3:b", position 5
        // shows 4), while the header is bound with 0.
        assertEquals(Arrays.asList("0:null", "0:z", "1:y", "3:b", "4:null"),
                Arrays.asList(shown(rows, parent, 0), shown(rows, parent, 1), shown(rows, parent, 2), shown(rows, parent, 4), shown(rows, parent, 5)));
        RecyclerView grid = new RecyclerView(activity);
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        grid.setLayoutManager(manager);
        grid.setAdapter(rows);
        GridLayoutManager.SpanSizeLookup spans = manager.getSpanSizeLookup();
        // In a three-span grid, the header (position 0) and footer (position 5) take all three
        // spans, while a data row takes one.
        assertEquals(Arrays.asList(3, 1, 3), Arrays.asList(spans.getSpanSize(0), spans.getSpanSize(1), spans.getSpanSize(5)));
    }

    @Test
    public void adapterPlusChangesItsListInPlace() {
        AdapterPlus<String> adapter = new AdapterPlus<String>(activity) {
            @Override
            public PlusViewHolder createViewHolder(ViewGroup parent, int viewResId, LayoutInflater inflater) {
                return holder(parent.getContext());
            }
        };
        List<String> inserted = new ArrayList<>();
        // Records each insertion notice as "start+count" to check the exact ranges the adapter
        // announces.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        // Worked example: adding b at 0 and prepending a each announce 0+1. Appending c,d
        // announces 2+2, starting at the old size of 2.
        adapter.addItem(0, "b");
        adapter.prependItems(Arrays.asList("a"));
        adapter.appendItems(Arrays.asList("c", "d"), true);
        assertEquals(Arrays.asList("a", "b", "c", "d"), adapter.getItems());
        assertEquals(Arrays.asList("0+1", "0+1", "2+2"), inserted);
        // Without a header, adapter position 2 binds data index 2, item c.
        assertEquals("2:c", shown(adapter, new FrameLayout(activity), 2));
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void linearLayoutManagerWrapperSurvivesAnAdapterCountingMoreThanItHolds() {
        List<String> data = Arrays.asList("a", "b", "c");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManagerWrapper(activity));
        // Claims ten rows but binds from a three-item list, so binding any position from 3 to 9
        // throws IndexOutOfBoundsException.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public int getItemCount() { return 10; }
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return holder(p.getContext()); }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int position) { ((TextView) h.itemView).setText(data.get(position)); }
        });
        // An explicit 200x800 exact measure and layout runs a layout pass with no window. 800 px
        // would hold eight 100 px rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 800);
        // The test expects layout to finish with only the three rows that could be bound, rather
        // than the exception ending the pass.
        assertEquals(3, list.getChildCount());
    }

    /**
     * Shared check for every tab group. A click on tab 2 must report (2, that exact view, true),
     * and selectTabInstant(1) must report (1, that view, false). Afterwards only tab 1 may be
     * selected, and selecting the index equal to the tab count must return false.
     */
    private static void assertSingleSelection(TabViewBase<?> group, List<? extends View> tabs) {
        List<String> calls = new ArrayList<>();
        group.setOnSelectorChangedListener((position, view, isScroll) -> calls.add(position + ":" + (view == tabs.get(position)) + ":" + isScroll));
        tabs.get(2).performClick();
        group.selectTabInstant(1);
        assertEquals(Arrays.asList("2:true:true", "1:true:false"), calls);
        assertEquals(1, group.getSelected());
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(i == 1, tabs.get(i).isSelected());
        }
        assertFalse(group.selectTab(tabs.size(), true));
    }

    @Test
    public void tabGroupsKeepOneSelectionAndCallTheirListener() {
        TabLinearLayoutGroup linear = new TabLinearLayoutGroup(activity);
        TabRelativeLayoutGroup relative = new TabRelativeLayoutGroup(activity);
        List<View> linearTabs = new ArrayList<>(), relativeTabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            linearTabs.add(new LinearLayout(activity));
            linear.addView(linearTabs.get(i));
            relativeTabs.add(new RelativeLayout(activity));
            relative.addView(relativeTabs.get(i));
        }
        // A TextView added after the three layouts is not counted as a tab, so the linear group
        // reports 3 custom children.
        linear.addView(new TextView(activity));
        assertEquals(3, linear.getCustomChildCount());
        assertSingleSelection(linear, linearTabs);
        assertSingleSelection(relative, relativeTabs);

        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        // Once a ViewPager is bound, selectTab(2, false) is expected to move the pager to page 2.
        linear.setViewPager(pager);
        linear.selectTab(2, false);
        assertEquals(2, pager.getCurrentItem());

        // getView is overridden to build a plain FrameLayout per name, so resource id 0 is never
        // inflated, and each adapter position becomes one tab.
        ArrayAdapter<String> names = new ArrayAdapter<String>(activity, 0, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return new FrameLayout(parent.getContext());
            }
        };
        TabListViewGroup listGroup = new TabListViewGroup(activity);
        listGroup.setAdapter(names);
        assertSingleSelection(listGroup, listGroup.getCustomChildViewList());
        // Adding "d" to the adapter grows the list group to four tabs and moves the selection from
        // 1, left by the shared check, back to 0.
        names.add("d");
        assertEquals(4, listGroup.getCustomChildCount());
        assertEquals(0, listGroup.getSelected());
        // The same adapter, now holding four names, also feeds the grid group.
        TabGridViewGroup gridGroup = new TabGridViewGroup(activity, null);
        gridGroup.setAdapter(names);
        assertSingleSelection(gridGroup, gridGroup.getCustomChildViewList());
    }

    @Test
    public void horizontalTextGroupColoursTheSelectedTabAndCallsItsListener() {
        // The colours #ff0000 and #0000ff equal Color.RED and Color.BLUE, which the colour checks
        // compare against.
        TabHorizontalTextGroup strip = new TabHorizontalTextGroup(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content").addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(R.attr.SelectedTextColor, "#ff0000").addAttribute(R.attr.UnSelectTextColor, "#0000ff").build());
        // The strip's first child is the row that holds the text tabs, while the listener and the
        // selected index are read through the strip itself.
        TabViewBase<?> row = (TabViewBase<?>) strip.getChildAt(0);
        List<TextView> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tabs.add(new TextView(activity));
            row.addView(tabs.get(i));
        }
        int[] selected = {-1};
        strip.setOnSelectorChangedListener((position, view, isScroll) -> selected[0] = position);
        tabs.get(2).performClick();
        assertEquals(2, selected[0]);
        assertEquals(2, strip.getSelected());
        assertEquals(Color.RED, tabs.get(2).getCurrentTextColor());
        assertEquals(Color.BLUE, tabs.get(0).getCurrentTextColor());
        assertTrue(tabs.get(2).isSelected());
    }
}
