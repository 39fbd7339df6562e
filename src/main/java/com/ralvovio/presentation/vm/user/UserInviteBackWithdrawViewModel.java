/*
 * Requests an invite-back withdrawal to an account by a chosen method and publishes the Response.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class UserInviteBackWithdrawViewModel extends BaseViewModel<Response, Resource<? extends Response>> {
    public UserInviteBackWithdrawViewModel(@NotNull Application application) {
        super(application);
    }

    final public void withdraw(@NotNull String account, @NotNull String method) {
        // Account and method are forwarded unchanged, in that order, with no local checks.
        request(this.getNetDataStore().inviteBackWithdraw(account, method));
    }
}
