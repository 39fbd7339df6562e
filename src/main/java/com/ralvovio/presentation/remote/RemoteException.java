/*
 * An IOException for an API-level error, thrown by LoggingInterceptor when a response's "code" is
 * not the success code. getMessage passes the stored message and the superclass message to
 * CollectionUtils.orDefault.
 */
package com.ralvovio.presentation.remote;

import com.ralvovio.CollectionUtils;

import java.io.IOException;

public class RemoteException extends IOException {
    private int code;
    private String message;

    public RemoteException() {
    }

    @Override
    public String getMessage() {
        return CollectionUtils.orDefault(this.message, super.getMessage());
    }

    public RemoteException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
