/*
 * Sends a payment request built from a PayRequestEditor and publishes the resulting Payment
 * through the base request flow.
 */
package com.ralvovio.presentation.vm.pay;

import android.app.Application;

import com.ralvovio.presentation.bean.PayRequestEditor;
import com.ralvovio.presentation.bean.Payment;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class PayRequestViewModel extends BaseViewModel<Payment, Resource<? extends Payment>> {
    public PayRequestViewModel(@NotNull Application application) {
        super(application);
    }

    final public void get(@NotNull PayRequestEditor editor) {
        // The editor is passed to the store as given, with no local validation.
        request(this.getNetDataStore().payRequest(editor));
    }
}
