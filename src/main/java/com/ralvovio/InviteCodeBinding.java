/*
 * View binding for a layout with a ConstraintLayout root and three TextViews. bind looks each
 * child up by id in a fixed order, then either returns a binding holding them or throws naming the
 * first id not found.
 */
package com.ralvovio;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class InviteCodeBinding implements ViewBinding {
    /**
     * Kept apart from the children and returned by getRoot as its ConstraintLayout type.
     */
    private final ConstraintLayout rootView;

    public final TextView btnCopyCode;

    public final TextView btnCopyLink;

    public final TextView textCode;

    private InviteCodeBinding(ConstraintLayout rootView,
                              TextView btnCopyCode, TextView btnCopyLink,
                              TextView textCode) {
        this.rootView = rootView;
        this.btnCopyCode = btnCopyCode;
        this.btnCopyLink = btnCopyLink;
        this.textCode = textCode;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout or the cast on success throws ClassCastException;
     * lookups go btnCopyCode, then btnCopyLink, then textCode.
     */
    public static InviteCodeBinding bind(View rootView) {
        // Holds the id being looked up, so the error below reports the first one that was not
        // found.
        int id;
        missingId:
        {
            id = Ids.btnCopyCode;
            TextView btnCopyCode = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyCode != null) {
                id = Ids.btnCopyLink;
                TextView btnCopyLink = ViewBindings.findChildViewById(rootView, id);
                if (btnCopyLink != null) {
                    id = Ids.textCode;
                    TextView textCode = ViewBindings.findChildViewById(rootView, id);
                    // If textCode is missing there is no break, but control still leaves the
                    // labeled block and reaches the same error path.
                    if (textCode != null) {
                        return new InviteCodeBinding((ConstraintLayout) rootView, btnCopyCode,
                                btnCopyLink, textCode);
                    }
                } else {
                    break missingId;
                }
            } else {
                break missingId;
            }
        }
        // Turns the numeric id into its resource name for the message, so a missing btnCopyLink
        // reports that id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
