/*
 * Validates an email address, then requests a code for it through the base request flow.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.CollectionUtils;
import com.ralvovio.StringResources;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class UserCodeViewModel extends BaseViewModel<Response, Resource<? extends Response>> {
    public UserCodeViewModel(@NotNull Application application) {
        super(application);
    }

    final public void code(@NotNull String email) {
        // An empty address posts error_input_email, an address that fails isValidEmail posts
        // error_email_format, and in both cases no request is made.
        if (CollectionUtils.isEmpty(email)) {
            showMessage(StringResources.error_input_email);
        } else if (!CollectionUtils.isValidEmail(email)) {
            showMessage(StringResources.error_email_format);
        } else {
            request(this.getNetDataStore().code(email));
        }
    }
}
