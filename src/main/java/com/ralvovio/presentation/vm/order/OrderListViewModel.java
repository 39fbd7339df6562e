/*
 * Loads the order list through the shared request flow and publishes it as a Resource.
 */
package com.ralvovio.presentation.vm.order;

import android.app.Application;

import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class OrderListViewModel extends BaseViewModel<List<? extends Order>, Resource<? extends List<? extends Order>>> {
    public OrderListViewModel(@NotNull Application application) {
        super(application);
    }

    final public void list() {
        // The raw Observable cast lets the store's result pass to request without a generic type
        // check.
        request((Observable) this.getNetDataStore().orders());
    }
}
