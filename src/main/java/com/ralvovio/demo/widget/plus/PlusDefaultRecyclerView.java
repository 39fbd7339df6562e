/*
 * Builds a full-size RecyclerView with a LinearLayoutManagerWrapper in code. It then gives the
 * frame its loading, error and empty views and sets the state to None, so neither the list nor its
 * states need an XML layout.
 */
package com.ralvovio.demo.widget.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.LoadingState;
import com.ralvovio.R;
import com.ralvovio.common.widget.plus.PlusFrameLayout;
import com.ralvovio.common.widget.recyclerview.LinearLayoutManagerWrapper;

/**
 * A vertical list inside the PlusFrameLayout states, with a progress bar as the loading view and
 * plain texts as the error and empty views.
 */
public class PlusDefaultRecyclerView extends PlusFrameLayout {

    private final RecyclerView recyclerView;

    public PlusDefaultRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context));
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLoadingView(new ProgressBar(context));
        setErrorView(label(context, R.string.plus_error));
        setEmptyView(label(context, R.string.plus_empty));
        // This comes last, after every state view is set.
        setLoadingState(LoadingState.None);
    }

    /**
     * Returns a centred TextView holding the given string resource id.
     */
    private static TextView label(Context context, int text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /**
     * Callers set the adapter through this, as TrafficLogActivity does.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
