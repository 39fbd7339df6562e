package com.ralvovio.presentation.entity;

import com.ralvovio.presentation.bean.Reply;
import com.ralvovio.presentation.bean.Ticket;

import java.util.List;

/**
 * A ticket as the server sends it, with its conversation under "message".
 */
public class TicketEntity extends Ticket {
    /**
     * Named after the server field. ticketReplies returns this list.
     */
    private List<Reply> message;

    public List<Reply> getMessage() {
        return message;
    }

    public void setMessage(List<Reply> message) {
        this.message = message;
    }
}
