/*
 * Loads the plan list and publishes it through the shared LiveData of the base view model.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class PlanListViewModel extends BaseViewModel<List<? extends Plan>, Resource<? extends List<? extends Plan>>> {
    public PlanListViewModel(@NotNull Application application) {
        super(application);
    }

    final public void list() {
        // The raw cast lets the store's list observable pass to request without a generic type
        // check.
        request((Observable) this.getNetDataStore().plans());
    }
}
