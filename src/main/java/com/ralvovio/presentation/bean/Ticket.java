/*
 * A mutable holder for a ticket's id, subject and status; TicketEntity extends it to add the
 * conversation, and the client casts ticket answers back to this type.
 */
package com.ralvovio.presentation.bean;

/**
 * A support ticket: its id, subject and status (0 open, 1 closed).
 */
public class Ticket {
    private String id;
    private String subject;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
