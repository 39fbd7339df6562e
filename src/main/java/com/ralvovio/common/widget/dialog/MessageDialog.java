/*
 * Base alert dialog that recolours its negative and neutral buttons each time it is shown. Its
 * Builder's one-argument constructor applies the message dialog style.
 */
package com.ralvovio.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ralvovio.ColorRes;
import com.ralvovio.StyleRes;

public abstract class MessageDialog extends AlertDialog {

    protected MessageDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();

        // Buttons exist only after show has created the dialog, so the recolouring must follow
        // super.show; the positive button keeps its themed colour.
        Button negativeButton = getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getContext().getResources().getColor(ColorRes.colorTextGreyLight));

        Button neutralButton = getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setTextColor(getContext().getResources().getColor(ColorRes.colorTextGrey));
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(@NonNull Context context) {
            super(context, StyleRes.Pluto_Widget_Dialog_Message);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
