/*
 * Fetches a single order through the base request flow.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.vm.DataViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderDetailViewModel extends DataViewModel<Order, Resource<? extends Order>> {
    public OrderDetailViewModel(@NotNull Application application) {
        super(application);
    }

    @Override
    public void loadData(@Nullable String id) {
        // loadData and detail issue the same order request, and either one posts its Order into
        // the same LiveData.
        request(this.getNetDataStore().order(id));
    }

    final public void detail(@Nullable String num) {
        request(this.getNetDataStore().order(num));
    }
}
