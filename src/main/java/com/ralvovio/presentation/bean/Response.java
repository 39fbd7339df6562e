package com.ralvovio.presentation.bean;

/**
 * The answer of an account call, with the data the call brought back.
 */
public class Response {
    /**
     * Holds a User after a sign-in or info(), and null after the empty constructor.
     */
    private Object data;

    public Response() {
    }

    public Response(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
