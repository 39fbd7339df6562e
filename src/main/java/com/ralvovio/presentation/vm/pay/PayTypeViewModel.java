/*
 * Loads the available payment types as a list through the base request flow.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.bean.PayType;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class PayTypeViewModel extends BaseViewModel<List<? extends PayType>, Resource<? extends List<? extends PayType>>> {
    public PayTypeViewModel(@NotNull Application application) {
        super(application);
    }

    final public void get() {
        // retry(1L) subscribes again once on error, so the fetch runs at most twice before the
        // base onError handling sees the failure.
        request((Observable) this.getNetDataStore().payType().retry(1L));
    }
}
