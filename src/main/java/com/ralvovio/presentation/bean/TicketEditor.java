package com.ralvovio.presentation.bean;

/**
 * What a ticket form holds: a new ticket's subject, message and level, or a reply's ticket id and
 * message.
 */
public class TicketEditor {
    private String id;
    private String subject;
    private final String message;
    private int level;

    /**
     * For a new ticket, id stays null.
     */
    public TicketEditor(String subject, String message, int level) {
        this.subject = subject;
        this.message = message;
        this.level = level;
    }

    /**
     * For a reply, subject stays null and level 0. ticketReply reads only id and message.
     */
    public TicketEditor(String id, String message) {
        this.id = id;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public int getLevel() {
        return level;
    }
}
