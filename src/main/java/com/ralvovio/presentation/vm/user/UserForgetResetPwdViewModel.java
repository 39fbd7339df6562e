/*
 * Checks the email in a UserEditor, then sends a password reset request through the base request
 * flow.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.CollectionUtils;
import com.ralvovio.StringResources;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class UserForgetResetPwdViewModel extends BaseViewModel<Response, Resource<? extends Response>> {
    public UserForgetResetPwdViewModel(@NotNull Application application) {
        super(application);
    }

    final public void reset(@NotNull UserEditor editor) {
        // Only the email is checked: empty gives error_input_email, bad format gives
        // error_email_format. The editor's other fields go to resetPwd as they are.
        if (CollectionUtils.isEmpty(editor.getEmail())) {
            showMessage(StringResources.error_input_email);
        } else if (!CollectionUtils.isValidEmail(editor.getEmail())) {
            showMessage(StringResources.error_email_format);
        } else {
            request(this.getNetDataStore().resetPwd(editor));
        }
    }
}
