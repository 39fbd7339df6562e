package com.ralvovio.presentation.exception;

public class HttpAuthExpireException extends HttpResponseException {

    private final int code2;
    private final String message3;

    public HttpAuthExpireException(int code, String message) {
        super(code, message);
        this.code2 = code;
        this.message3 = message;
    }

    @Override
    public String getMessage() {
        return this.message3;
    }
}
