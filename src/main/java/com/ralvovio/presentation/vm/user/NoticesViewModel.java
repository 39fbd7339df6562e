/*
 * Loads all notifications as a list through the base request flow and publishes them as a
 * Resource.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class NoticesViewModel extends BaseViewModel<List<? extends Notification>, Resource<? extends List<? extends Notification>>> {
    public NoticesViewModel(@NotNull Application application) {
        super(application);
    }

    final public void get() {
        // The raw Observable cast lets the store's list result pass to request without a generic
        // type check.
        request((Observable) this.getNetDataStore().noticeAll());
    }
}
