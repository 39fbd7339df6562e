/*
 * Adds an optional header row before the data and footer row after it, switched on by overriding
 * hasHeader and hasFooter. With a header, adapter positions and list indices differ by one:
 * toListIndex and toItemPosition map positions to indices, while the insert and append methods
 * take adapter positions and notify with them. getItemViewType tags the header and footer with
 * negative types, createViewHolder uses those types to pick the header, footer or item factory,
 * and onBindViewHolder routes each position the same way.
 */
package com.ralvovio.common.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.AppLogger;
import com.ralvovio.PlusViewHolder;

import java.util.List;

public abstract class HeaderAdapter<T> extends AdapterPlus<T> {

    /**
     * Both row types are negative so they stay apart from item types returned by getItemType,
     * which defaults to 0.
     */
    private static final int HEADER_TYPE = -1;

    private static final int FOOTER_TYPE = -2;

    public HeaderAdapter(Context context) {
        super(context);
    }

    public abstract PlusViewHolder createItemViewHolder(ViewGroup parent, int itemType,LayoutInflater inflater);

    public PlusViewHolder createHeaderViewHolder(ViewGroup parent,LayoutInflater inflater){
        return null;
    }

    public PlusViewHolder createFooterViewHolder(ViewGroup parent, LayoutInflater inflater){
        return null;
    }

    public int getItemType(int position){
        return 0;
    }

    /**
     * 当前适配器是否有头
     * @return
     */
    public boolean hasHeader(){
        return false;
    }

    public void bindExtra(PlusViewHolder holder,int position){

    }

    public void bindHeader(PlusViewHolder holder){
        if(holder!=null) {
            holder.bind(0, null);
        }

    }

    public void bindFooter(PlusViewHolder holder){
        if(holder!=null){
            // The footer is bound with the index just past the last data item, e.g. 4 for four
            // items.
            holder.bind(getDataCount(),null);
        }
    }


    /**
     * 当前适配器是否有尾部View,默认false
     * @return
     */
    public boolean hasFooter(){
        return false;
    }

    public int getDataCount(){
        return getItems().size();
    }

    @Override
    public void insertItem(int position, T item, boolean isScroll) {
        // Adapter position 0 is the header row, so data can't be inserted before it.
        if(hasHeader() && position==0){
            throw new IndexOutOfBoundsException("adapter has header and adapterPosition must > 0");
        }

        // Example: with a header, adapter position 3 maps to list index 2, while the notify below
        // still uses 3.
        int index = toListIndex(position);

        // As in the base class, an item already present is skipped when allowDuplicates is off.
        if(!allowDuplicates() && this.getItems().contains(item)){
            return;
        }

        this.getItems().add(index,item);

        if(isScroll){
            AppLogger.info("HeaderAndFooterAdapter","insert isScroll position is "+position);
            this.notifyItemInserted(position);
        }else{
            notifyDataSetChanged();
        }
    }

    public void addItems(int position, List<T> items, boolean isScroll){
        if(hasHeader() && position==0){
            throw new IndexOutOfBoundsException("adapter has header and adapterPosition must > 0");
        }
        int index = toListIndex(position);

        if(items==null){
            return;
        }

        if(this.getItems().addAll(index,items)){
            if(isScroll){
                notifyItemRangeInserted(position, items.size());
            }else{
                notifyDataSetChanged();
            }
        }


    }





    @Override
    public void prependItems(List<T> items) {
        // Prepending adds right after the header, with range notify.
        addItems(hasHeader()?1:0,items,true);
    }

    @Override
    public void appendItems(List<T> items, boolean isScroll) {
        // Example: a header and five items give position 6, which maps to list index 5, the list
        // end; a footer, if present, moves down after the new rows.
        int position = hasHeader()? getDataCount() +1: getDataCount();

        addItems(position,items,isScroll);

    }

    int toListIndex(int position){
        // Subtracting one skips the header row; without a header, positions and indices match.
        return hasHeader()?position -1:position;
    }

    public int toItemPosition(int position){
        return hasHeader()?position-1:position;
    }

    /**
     * 按位置绑定头部、尾部或数据项
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(PlusViewHolder holder, int position) {

        // Example: header, footer and three items give five rows: 0 binds the header, 4 the
        // footer, and 1 to 3 bind items 0 to 2.
        if(hasHeader() &&  position==0){
            this.bindHeader(holder);
        }else if(hasFooter() && position==getItemCount()-1){
            this.bindFooter(holder);
        }else {
            super.onBindViewHolder(holder,toItemPosition(position));
            this.bindExtra(holder,toItemPosition(position));
        }
    }


    public void refreshHeader(){
        if(hasHeader() && getItemCount()>0){
            this.notifyItemAt(0);
        }
    }



    @Override
    public PlusViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        switch(viewType){
            case HEADER_TYPE:
                return createHeaderViewHolder(parent,inflater);
            case FOOTER_TYPE:
                return createFooterViewHolder(parent,inflater);
                default:
                    return createItemViewHolder(parent,viewType,inflater);
        }
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (hasHeader()?1:0) +(hasFooter()?1:0);
    }

    @Override
    public int getItemViewType(int position) {
        if(hasHeader() && position==0){
            return HEADER_TYPE;
        }

        if(hasFooter() && position == getItemCount()-1){
            return FOOTER_TYPE;
        }
        // Only data rows reach getItemType, already shifted to a list index.
        return getItemType(toItemPosition(position));
    }

    @Override
    public void onAttachedToRecyclerView( RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is set only at attach time, and only if a header or footer exists then;
        // those rows span the full grid width, every other row one span.
        if(layoutManager instanceof GridLayoutManager){
            if(hasHeader() || hasFooter()){
                GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (getItemViewType(position) == HEADER_TYPE||getItemViewType(position) == FOOTER_TYPE) ? gridLayoutManager.getSpanCount():1;
                    }
                });
            }
        }
    }
}
