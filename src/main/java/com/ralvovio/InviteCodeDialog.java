/*
 * Inflates the invite layout and wires both copy buttons. It then starts two independent
 * view-model requests, one for the code and one for the link, and either may finish first. Each
 * success callback stores its value in a field, so the buttons read whatever has arrived by the
 * time they are pressed.
 */
package com.ralvovio;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovio.common.widget.dialog.BottomSheetDialog;
import com.ralvovio.presentation.bean.Invite;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.user.InviteViewModel;
import com.ralvovio.presentation.vm.user.ShareUrlViewModel;

/**
 * The user's invite code in a bottom sheet: one button copies the code, the other the panel's
 * share link with the code.
 */
public class InviteCodeDialog extends BottomSheetDialog {
    /**
     * Stays null until the invite request succeeds, and is read by both buttons.
     */
    private String code;

    /**
     * The base of the copied link; it stays null until the share request succeeds.
     */
    private String shareUrl;

    @SuppressWarnings("unchecked")
    public InviteCodeDialog(AppCompatActivity activity) {
        super(activity);
        InviteCodeBinding binding = InviteCodeBinding.bind(View.inflate(activity, LayoutIds.invite_code, null));
        setContentView(binding.getRoot());
        // Each button copies only once what it copies has loaded.
        binding.btnCopyCode.setOnClickListener(v -> {
            if (code != null) {
                copy(code);
            }
        });
        binding.btnCopyLink.setOnClickListener(v -> {
            if (code != null && shareUrl != null) {
                // A link L and a code C are copied as "L?code=C".
                copy(shareUrl + "?code=" + code);
            }
        });
        InviteViewModel invite = new InviteViewModel(activity.getApplication());
        invite.observerData(activity, result -> {
            // Results other than success are ignored, so the code keeps its last value.
            if (result instanceof Resource.Success) {
                // Only the first code is shown and copied; an empty list of codes throws here.
                code = ((Resource.Success<Invite>) result).getData().getCodes().get(0);
                binding.textCode.setText(code);
            }
        });
        ShareUrlViewModel share = new ShareUrlViewModel(activity.getApplication());
        share.observerData(activity, result -> {
            if (result instanceof Resource.Success) {
                shareUrl = ((Resource.Success<String>) result).getData();
            }
        });
        // Both requests start only after the buttons and observers are in place.
        invite.get();
        share.get();
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and holds only the text; it becomes the clipboard's primary
        // clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
