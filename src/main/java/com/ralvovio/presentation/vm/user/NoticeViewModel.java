/*
 * Fetches a single notification through the base request flow and publishes it as a Resource.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class NoticeViewModel extends BaseViewModel<Notification, Resource<? extends Notification>> {
    public NoticeViewModel(@NotNull Application application) {
        super(application);
    }

    final public void get() {
        // The result arrives as a Success or Failure on the shared LiveData.
        request(this.getNetDataStore().notification());
    }
}
