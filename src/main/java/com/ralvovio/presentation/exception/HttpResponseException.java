/*
 * An IOException carrying an HTTP-level error code and message. getMessage passes the stored
 * message and the superclass message to CollectionUtils.orDefault; this matters for the
 * no-argument constructor, where the stored message stays null.
 */
package com.ralvovio.presentation.exception;

import com.ralvovio.CollectionUtils;

import java.io.IOException;

public class HttpResponseException extends IOException {

    private int code;

    private String message;

    public HttpResponseException() {
    }

    @Override
    public String getMessage() {
        return CollectionUtils.orDefault(this.message, super.getMessage());
    }

    public HttpResponseException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
