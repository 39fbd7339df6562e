/*
 * Wraps a horizontal tab container, built by the subclass's createTabView, in a
 * HorizontalScrollView. Selections reported by the container go through dispatchSelected, which
 * scrolls the chosen tab into view before forwarding to this class's own listener. The tab-list
 * accessors read and write the container's list directly.
 */
package com.ralvovio.common.widget.tab;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ralvovio.OnTabSelectedListener;

import java.util.List;

/**
 *
 * Real Tabs Container
 * <pre>
 *     structure
 *      --HorizontalScrollView
 *          --TabViewBase
 * </pre>
 */
public abstract class TabHorizontalViewGroupBase<T extends View> extends HorizontalScrollView {

	private OnTabSelectedListener listener;

	private TabViewBase tabContainer;

	/**
	 * Either callback empties the tab container, which in TabViewBase also clears its tab list.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			clearTabs();
		}

		@Override
		public void onInvalidated() {
			clearTabs();
		}
	};

	public static abstract class TabAdapter extends BaseAdapter {

	}

	public TabHorizontalViewGroupBase(Context context,AttributeSet attrs) {
		super(context,attrs);
		setHorizontalScrollBarEnabled(false);
		// Called from this constructor, so a subclass's createTabView runs before that subclass's
		// own fields are initialized.
		this.tabContainer = createTabView(context,attrs);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabContainer,new FrameLayout.LayoutParams(context,attrs));
		// This uses the container's single listener slot, so a listener set directly on the
		// container would replace this forwarding.
		tabContainer.setOnSelectorChangedListener(( position, view, isAutoScroll) ->dispatchSelected(position,view,isAutoScroll));
	}

	public abstract TabViewBase createTabView( Context context, AttributeSet attrs);

	private void dispatchSelected(int position, View view, boolean isAutoScroll) {
		scrollToTab(position);
		if(listener!=null){
			listener.onTabSelected(position, view, isAutoScroll);
		}
	}

	private void scrollToTab(int position) {
		if(tabContainer.getCustomChildCount()>1){

			View selectedView = (View) tabContainer.getCustomChildViewList().get(position);


			View secondView = (View) tabContainer.getCustomChildViewList().get(1);

			// Scrolls so the selected tab sits one second-tab offset from the left edge; example:
			// tabs at 0, 100, 200 and 300 with tab 3 selected scroll to 200.
			smoothScrollTo(selectedView.getLeft() - secondView.getLeft(), 0);
		}
	}

	private void clearTabs() {
		tabContainer.removeAllViews();
	}


	public void setAdapter(TabAdapter adapter){

	}

	/**
	 * @return Tab count
	 */
	public int getCustomChildCount(){
		return tabContainer.getCustomChildCount();
	}

	@SuppressWarnings("unchecked")
	public List<T> getCustomChildViewList() {
		return tabContainer.getCustomChildViewList();
	}

	public int getSelected() {
		return tabContainer.getSelected();
	}

	public void setCustomChildViewList(List<T> customChildViewList) {
		tabContainer.setCustomChildViewList(customChildViewList);
	}

	/**
	 *
	 * @param listener Tab点击选中回调
	 */
	public void setOnSelectorChangedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}
}
