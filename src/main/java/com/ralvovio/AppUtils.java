package com.ralvovio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The installed version code of the app, or 0 when the package manager does not know it.
     */
    public static int getVersionCode() {
        Context context = ApplicationHolder.INSTANCE.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The soft keyboard counts as shown when it covers more than a quarter of the window's root view.
     */
    public static boolean isKeyboardShown(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Example: in a 2000 px root, a visible bottom of 1400 hides 600 > 500 and counts as
        // shown. A bottom of 1600 hides 400 and does not.
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }

    public static void setKeyboardVisible(View view, boolean visible) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            // showSoftInput expects the focused view, so focus is requested first.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes by the window token, so any view attached to the window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
