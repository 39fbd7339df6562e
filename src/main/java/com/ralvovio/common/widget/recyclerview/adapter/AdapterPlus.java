/*
 * Backs a RecyclerView with a list held by reference and pairs each list change with a notify
 * call: range notifies when isScroll is true, otherwise a full data-set refresh.
 * onCreateViewHolder passes an inflater from the stored context to the subclass's
 * createViewHolder, and the RecyclerView bind call is routed to the PlusViewHolder overload.
 * getItemCount reads getItems, so subclasses that change either shift every position-based call
 * here.
 */
package com.ralvovio.common.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.AppLogger;
import com.ralvovio.CollectionUtils;
import com.ralvovio.PlusViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterPlus<T> extends RecyclerView.Adapter {

	/**
	 * The live list passed in or created here; getItems returns this same reference, so edits made
	 * through it need a notify to reach the view.
	 */
	private List	 items;
	private Context context;

	public AdapterPlus(Context context) {
		this(context, new ArrayList());
	}

	public AdapterPlus(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public Context getContext() {
		return context;
	}

	public void notifyItemAt(int index) {
		notifyItemChanged(index);
	}

	/**
	 * 刷新单个item
	 * 
	 * @param item
	 */
	public void refreshItem(Object item) {
		updateItem(item, true);
	}

	/**
	 * 清空数据
	 */
	public synchronized void clear() {
		if (CollectionUtils.isEmpty(items)) {
			return;
		}

		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * 更新item
	 * 
	 * @param item
	 * @param isScroll 是否更新items
	 */
	public void updateItem(Object item , boolean isScroll) {

		if (isScroll) {
			// The item must already be in the list by equals; with isScroll true, the stored equal
			// element at the index indexOf finds is replaced by this instance before the notify.
			items.set(items.indexOf(item), item);
		}
		notifyItemAt(items.indexOf(item));
	}

	protected View createView(int resource, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(getContext());
		return inflateView(resource, parent, inflater);
	}

	protected View inflateView(int resource, ViewGroup parent, LayoutInflater inflater) {

		return inflater.inflate(resource, parent, false);
	}

	public abstract PlusViewHolder createViewHolder(ViewGroup parent, int viewType,
			LayoutInflater inflater);

	public List getItems() {
		return items;
	}

	public void addItem(int position, T item) {
		insertItem(position, item, true);
	}

	public void insertItem(int position, T item, boolean isScroll) {

		AppLogger.debug("AdapterPlus", "insert position " + position);

		// contains compares by equals; with duplicates allowed, the default, no check runs.
		if (!allowDuplicates() && items.contains(item)) {
			return;
		}

		items.add(position, item);

		if (isScroll) {
			notifyItemInserted(position);
		} else {
			notifyDataSetChanged();
		}
	}

	public void addItems(int position, List<T> items, boolean isScroll) {

		if (items == null) {
			return;
		}

		// addAll returns false when nothing was added, such as for an empty list, and then no
		// notify is sent.
		if (this.items.addAll(position, items)) {
			if (isScroll) {
				notifyItemRangeInserted(position, items.size());
			} else {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 插入数据
	 * 
	 * @param position 插入位置
	 * @param items    新数据
	 */
	public void insertItems(int position, List<T> items) {
		addItems(position, items, true);
	}

	/**
	 * 在开头插入数据
	 * 
	 * @param items
	 */
	public void prependItems(List<T> items) {
		insertItems(0, items);
	}

	/**
	 * 在结尾追加数据
	 * 
	 * @param items    新数据
	 * @param isScroll true时按范围通知插入，否则整体刷新
	 */
	public void appendItems(List<T> items, boolean isScroll) {

		addItems(this.getItemCount() , items, isScroll);
	}

	public void onBindViewHolder(PlusViewHolder holder, int position) {

		// With a null or empty list the holder is still bound, with a null item and setItem
		// skipped.
		if (this.items != null && this.items.size() > 0) {
			holder.setItem(this.items.get(position));
			holder.bind(position, this.items.get(position));
		} else {
			holder.bind(position, null);
		}
	}

	public boolean allowDuplicates() {
		return true;
	}

	@Override
	public PlusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createViewHolder(parent, viewType, LayoutInflater.from(getContext()));
	}

	@Override
	public int getItemCount() {
		return getItems().size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		onBindViewHolder((PlusViewHolder) holder , position);
	}
}
