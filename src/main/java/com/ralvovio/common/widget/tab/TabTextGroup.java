package com.ralvovio.common.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A row of TextView tabs that takes the selected and unselected text colours given in XML.
 */
public class TabTextGroup extends TabViewBase<TextView> {

    public TabTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isTab(View child) {
        return child instanceof TextView;
    }

    @Override
    public void onItemSelected(int position) {
        for (int i = 0; i < getCustomChildCount(); i++) {
            // Only the tab at position gets the selected colour; a position out of range leaves
            // every tab unselected.
            int color = i == position ? selectedTextColor : unselectedTextColor;
            // Zero means no colour was given, so the tab keeps its own.
            if (color != 0) {
                getCustomChildViewList().get(i).setTextColor(color);
            }
        }
    }
}
