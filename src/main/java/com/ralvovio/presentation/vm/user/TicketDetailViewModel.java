/*
 * Fetches one ticket's details by id through the base request flow.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TicketDetailViewModel extends BaseViewModel<Ticket, Resource<? extends Ticket>> {
    public TicketDetailViewModel(@NotNull Application application) {
        super(application);
    }

    final public void get(@Nullable String id) {
        // A null id is passed to the store unchanged; the result is posted to the shared LiveData.
        request(this.getNetDataStore().ticketDetail(id));
    }
}
