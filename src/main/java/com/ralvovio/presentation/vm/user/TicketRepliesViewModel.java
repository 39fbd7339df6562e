/*
 * Loads the replies of one ticket as a list through the base request flow.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Reply;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public final class TicketRepliesViewModel extends BaseViewModel<List<? extends Reply>, Resource<? extends List<? extends Reply>>> {
    public TicketRepliesViewModel(@NotNull Application application) {
        super(application);
    }

    final public void replies(@Nullable String id) {
        // A null id is passed to the store unchanged; the raw cast lets the list observable pass
        // to request without a generic type check.
        request((Observable) this.getNetDataStore().ticketReplies(id));
    }
}
