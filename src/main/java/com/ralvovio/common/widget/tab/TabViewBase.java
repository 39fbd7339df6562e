/*
 * Base for LinearLayout tab containers: children accepted by the subclass's isTab go into an
 * ordered tab list, whose order gives each tab's index. Each tab gets a click listener that calls
 * selectTab, which stores the index, runs the onItemSelected hook, sets selected state on every
 * tab, then notifies the listener and moves an attached ViewPager. Children become tabs through
 * the single-argument addView, through addTab, or, for inflated layouts, in onFinishInflate, which
 * also selects the first tab. Style values read from attributes are only stored here for
 * subclasses to use.
 */
package com.ralvovio.common.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralvovio.OnTabSelectedListener;
import com.ralvovio.TabStyleAttrs;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab容器
 */
public abstract class TabViewBase<T extends View> extends LinearLayout {

    private OnTabSelectedListener listener;

    /**
     * Index of the selected tab, or -1 after a negative position cleared the selection.
     */
    private int selectedIndex = 0;

    public Drawable selectedBackground, unselectedBackground;

    /**
     * Both stay 0 when their attribute is not set.
     */
    public int selectedTextColor = 0, unselectedTextColor = 0;

    private ViewPager viewPager;

    /**
     * Kept apart from the child views; the subclass's isTab decides which children belong here.
     */
    private List<T> tabViews = new ArrayList<>();

    public TabViewBase(Context context) {
        this(context, null);
    }

    public TabViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, TabStyleAttrs.TabViewBase);

        if (a.hasValue(TabStyleAttrs.TabViewBase_SelectedBackground)) {
            selectedBackground = a.getDrawable(TabStyleAttrs.TabViewBase_SelectedBackground);
        }

        if (a.hasValue(TabStyleAttrs.TabViewBase_UnSelectedBackground)) {
            unselectedBackground = a.getDrawable(TabStyleAttrs.TabViewBase_UnSelectedBackground);
        }

        if (a.hasValue(TabStyleAttrs.TabViewBase_SelectedTextColor)) {
            selectedTextColor = a.getInteger(TabStyleAttrs.TabViewBase_SelectedTextColor, getResources().getColor(android.R.color.black));
        }

        if (a.hasValue(TabStyleAttrs.TabViewBase_UnSelectTextColor)) {
            unselectedTextColor = a.getInteger(TabStyleAttrs.TabViewBase_UnSelectTextColor, getResources().getColor(android.R.color.black));
        }

        // A TypedArray must be recycled once reading is done.
        a.recycle();
    }

    /**
     * @param view 当前容器子view  判定依据
     * @return
     */
    public abstract boolean isTab(View view);

    public abstract void onItemSelected(int position);

    /**
     * @param position 当前Tab点击处理方法
     * @param v        当前view
     */
    private void onTabClicked(int position, View v) {
        // Clicks pass true, so an attached ViewPager animates to the page.
        selectTab(position, true);
    }

    /**
     * callback 整理tabs点击回调事件
     */
    private void bindClickListeners() {
        // All tabs are rebound on each add, so every listener holds the tab's current list index.
        for (int i = 0; i < tabViews.size(); i++) {
            final int index = i;

            tabViews.get(i).setOnClickListener(v -> onTabClicked(index, v));
        }
    }

    public void addTab(View tab) {
        // Unchecked cast: the caller must pass a view of type T.
        tabViews.add((T) tab);

        bindClickListeners();
    }

    @Override
    public void addView(View child) {

        super.addView(child);

        if (isTab(child)) {
            addTab(child);
        }
    }

    /**
     * 程序手动选中指定tab
     *
     * @param position index
     * @param isScroll 是否平滑切换viewPager
     * @return
     */
    public boolean selectTab(int position, boolean isScroll) {
        // Example: selectTab(-1) clears every tab's selected state and returns true without
        // calling the listener or moving the pager; with three tabs, selectTab(3) returns false
        // and changes nothing.
        if (position < 0) {
            for (int i = 0; i < getCustomChildViewList().size(); i++) {
                getCustomChildViewList().get(i).setSelected(false);
            }
            selectedIndex = -1;
            return true;
        }
        if (getCustomChildViewList().size() > position) {
            selectedIndex = position;
            onItemSelected(position);
            for (int i = 0; i < getCustomChildViewList().size(); i++) {
                getCustomChildViewList().get(i).setSelected(i == position);
            }
            if (listener != null) {
                listener.onTabSelected(position, getCustomChildViewList().get(position), isScroll);
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(position, isScroll);
            }
            return true;
        }

        return false;
    }

    /**
     * 选中指定tab，不平滑切换
     *
     * @param position
     * @return
     */
    public boolean selectTabInstant(int position) {

        return selectTab(position, false);
    }


    /**
     * @return Tab count
     */
    public int getCustomChildCount() {
        return tabViews.size();
    }

    @SuppressWarnings("unchecked")
    public List<T> getCustomChildViewList() {
        return tabViews;
    }

    public int getSelected() {
        return selectedIndex;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation adds children through another addView overload, so tab children are registered
        // here, in child order.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isTab(child)) {
                    addTab(child);
                }
            }
            selectTabInstant(0);
        }

    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        tabViews.clear();
    }

    /**
     * Replaces the list reference without rebinding click listeners or changing the selection;
     * listeners are rebound only on the next addTab.
     */
    public void setCustomChildViewList(List<T> customChildViewList) {
        this.tabViews = customChildViewList;
    }

    /**
     * Each selection then moves this pager to the same page.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * @param listener Tab点击选中回调
     */
    public void setOnSelectorChangedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
