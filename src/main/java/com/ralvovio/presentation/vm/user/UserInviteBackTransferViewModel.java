/*
 * Sends an invite-back transfer for a given amount and publishes the server Response.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class UserInviteBackTransferViewModel extends BaseViewModel<Response, Resource<? extends Response>> {
    public UserInviteBackTransferViewModel(@NotNull Application application) {
        super(application);
    }

    final public void transfer(@NotNull String amount) {
        // The amount string is passed to the store unchanged, with no local parsing or range
        // check.
        request(this.getNetDataStore().inviteBackTransfer(amount));
    }
}
