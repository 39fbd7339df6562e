/*
 * Loads the ticket list through the base request flow and publishes it as a Resource.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class TicketListViewModel extends BaseViewModel<List<? extends Ticket>, Resource<? extends List<? extends Ticket>>> {
    public TicketListViewModel(@NotNull Application application) {
        super(application);
    }

    final public void list() {
        // The raw Observable cast lets the store's list result pass to request without a generic
        // type check.
        request((Observable) this.getNetDataStore().tickets());
    }
}
