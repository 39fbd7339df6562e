/*
 * Fetches a share URL string through the base request flow.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class ShareUrlViewModel extends BaseViewModel<String, Resource<? extends String>> {
    public ShareUrlViewModel(@NotNull Application application) {
        super(application);
    }

    final public void get() {
        // Observers get the URL in a Success, or an error in a Failure.
        request(this.getNetDataStore().shareUrl());
    }
}
