/*
 * Represents an authentication failure as an HttpResponseException, and getMessage returns this
 * class's own message field instead of the parent's.
 */
package com.ralvovio.presentation.exception;

public class HttpAuthException extends HttpResponseException {
    private String message;

    public HttpAuthException() {
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
