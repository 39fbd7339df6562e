/*
 * Creates a support ticket from a TicketEditor and publishes the server Response through the base
 * request flow.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class TicketCreateViewModel extends BaseViewModel<Response, Resource<? extends Response>> {
    public TicketCreateViewModel(@NotNull Application application) {
        super(application);
    }

    final public void create(@NotNull TicketEditor editor) {
        // The editor goes to the store without local checks, so any field validation happens
        // elsewhere.
        request(this.getNetDataStore().ticketCreate(editor));
    }
}
