package com.ralvovio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that keeps the item it shows and binds it to its views.
 */
public abstract class PlusViewHolder extends RecyclerView.ViewHolder {

    protected Object item;

    public PlusViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Stores the item only. The views change only when bind runs.
     */
    public void setItem(Object item) {
        this.item = item;
    }

    /** Shows the item of this position; a header, footer or empty row gets a null item. */
    public abstract void bind(int position, Object item);
}
