/*
 * Represents an expired-authentication failure. Its code and message go to the parent constructor
 * and are also kept in this class, and getMessage returns the copy kept here.
 */
package com.ralvovio.presentation.exception;

public class HttpAuthExpireException extends HttpResponseException {

    private final int code;
    private final String message;

    public HttpAuthExpireException(int code, String message) {
        super(code, message);
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
