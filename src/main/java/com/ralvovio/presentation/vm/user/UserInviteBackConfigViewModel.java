/*
 * Fetches the invite-back configuration through the base request flow and publishes it as a
 * Resource.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.InviteBackConfig;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class UserInviteBackConfigViewModel extends BaseViewModel<InviteBackConfig, Resource<? extends InviteBackConfig>> {
    public UserInviteBackConfigViewModel(@NotNull Application application) {
        super(application);
    }

    final public void get() {
        // Each call starts a new request and stores it for a possible network-error retry.
        request(this.getNetDataStore().inviteBackConfig());
    }
}
