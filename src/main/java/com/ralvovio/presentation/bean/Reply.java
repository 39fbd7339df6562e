package com.ralvovio.presentation.bean;

/**
 * One message of a ticket's conversation.
 */
public class Reply {
    /**
     * Filled from the message list in the ticket answer, not fetched on its own.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
