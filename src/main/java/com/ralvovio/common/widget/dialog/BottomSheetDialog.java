/*
 * Makes the Material bottom sheet dialog open fully expanded, with a peek height equal to the
 * content's natural height. setContentView records the content view and the sheet's behavior and
 * adds a drag callback. onStart then measures that content to set the peek height, and show
 * expands the sheet once a behavior is known. The layout-resource overload inflates the layout and
 * hands the result to the View overload, so both paths record the content.
 */
package com.ralvovio.common.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    private BottomSheetBehavior behavior;
    private View contentView;
    private boolean collapsible = false;

    public BottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, after setContentView, so the peek height follows the latest
        // content.
        updatePeekHeight();
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(View.inflate(getContext(), layoutResId, null));
    }

    @Override
    public void show() {
        // The behavior is null until setContentView runs; expanding before super.show makes the
        // sheet open at full height rather than at the peek height.
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        super.show();
    }

    private void updatePeekHeight() {
        if (contentView == null) {
            return;
        }

        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());

        // Measure specs of 0 mean UNSPECIFIED, so the view reports its full unconstrained height,
        // and that height becomes the peek height.
        contentView.measure(0, 0);

        behavior.setPeekHeight(contentView.getMeasuredHeight());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        this.contentView = view;

        // This works only after super.setContentView has placed the view inside the sheet
        // container; BottomSheetBehavior.from throws if that parent has no BottomSheetBehavior.
        this.behavior = BottomSheetBehavior.from((View) view.getParent());

        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Snap back to expanded when dragged, unless collapsing is allowed
                if (newState == BottomSheetBehavior.STATE_DRAGGING && !isCollapsible(BottomSheetDialog.this)) {
                    // The field set above is read back through the static accessor, so the
                    // callback always acts on the dialog's current behavior.
                    behaviorOf(BottomSheetDialog.this).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }

    static BottomSheetBehavior behaviorOf(BottomSheetDialog dialog) {
        return dialog.behavior;
    }

    static boolean isCollapsible(BottomSheetDialog dialog) {
        return dialog.collapsible;
    }
}
