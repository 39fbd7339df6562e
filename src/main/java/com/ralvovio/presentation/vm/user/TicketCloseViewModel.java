/*
 * Closes a ticket by id and publishes the server Response through the base request flow.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TicketCloseViewModel extends BaseViewModel<Response, Resource<? extends Response>> {
    public TicketCloseViewModel(@NotNull Application application) {
        super(application);
    }

    final public void close(@Nullable String id) {
        // A null id is passed to the store as is; the outcome is posted as a Success or Failure.
        request(this.getNetDataStore().ticketClose(id));
    }
}
