/*
 * Builds each row as a bare TextView and fills it on every bind with the string the label function
 * returns for that row's item, so what a row shows depends only on the function and the item.
 */
package com.ralvovio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import com.ralvovio.common.widget.recyclerview.adapter.HeaderAdapter;

/**
 * A list whose rows are one line of text each, made from the item by the label function.
 */
public class TextRowAdapter<T> extends HeaderAdapter<T> {
    private final Function<T, String> label;

    public TextRowAdapter(Context context, Function<T, String> label) {
        super(context);
        this.label = label;
    }

    @Override
    public PlusViewHolder createItemViewHolder(ViewGroup parent, int itemType, LayoutInflater inflater) {
        TextView row = new TextView(getContext());
        // Padding is in raw pixels, not dp.
        row.setPadding(48, 24, 48, 24);
        return new PlusViewHolder(row) {
            @Override
            @SuppressWarnings("unchecked")
            public void bind(int position, Object item) {
                // This unchecked cast holds only while the adapter's list contains T items alone.
                row.setText(label.apply((T) item));
            }
        };
    }
}
