/*
 * Checks a promo code against a plan and publishes the Promo result through the base request flow.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.StringResources;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PromoViewModel extends BaseViewModel<Promo, Resource<? extends Promo>> {
    public PromoViewModel(@NotNull Application application) {
        super(application);
    }

    final public void check(@Nullable String planId, @Nullable String code) {
        // A null or empty planId posts an input-empty Failure and makes no network call; code is
        // not checked here.
        if (planId == null || planId.length() == 0) {
            this.showMessage(StringResources.error_input_empty);
        } else {
            // The store takes the code first and the planId second, the reverse of check's
            // parameter order.
            request(this.getNetDataStore().promo(code, planId));
        }
    }
}
