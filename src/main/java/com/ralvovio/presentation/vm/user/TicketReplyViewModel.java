/*
 * Posts a reply to a ticket from a TicketEditor and publishes the server Response.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class TicketReplyViewModel extends BaseViewModel<Response, Resource<? extends Response>> {
    public TicketReplyViewModel(@NotNull Application application) {
        super(application);
    }

    final public void reply(@NotNull TicketEditor editor) {
        // The editor goes to the store unchanged, so any field validation happens elsewhere.
        request(this.getNetDataStore().ticketReply(editor));
    }
}
