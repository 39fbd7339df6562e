/*
 * Loads one plan by id through the DataViewModel loadData hook.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.vm.DataViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlanViewModel extends DataViewModel<Plan, Resource<? extends Plan>> {
    public PlanViewModel(@NotNull Application application) {
        super(application);
    }

    @Override
    public void loadData(@Nullable String id) {
        // A null id goes to the store unchanged; the result is posted by the base request flow.
        request(this.getNetDataStore().plan(id));
    }
}
