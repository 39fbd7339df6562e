/*
 * Cancels an order by number and publishes the Boolean result through the base request flow.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderCancelViewModel extends BaseViewModel<Boolean, Resource<? extends Boolean>> {
    public OrderCancelViewModel(@NotNull Application application) {
        super(application);
    }

    final public void done(@Nullable String num) {
        // A null number is passed to the store unchanged.
        request(this.getNetDataStore().orderCancel(num));
    }
}
