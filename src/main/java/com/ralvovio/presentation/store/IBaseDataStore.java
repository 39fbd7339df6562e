package com.ralvovio.presentation.store;

import com.ralvovio.presentation.bean.Invite;
import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.bean.Reply;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.Result;
import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.bean.TicketEditor;

import java.util.List;

import rx.Observable;

/**
 * The calls the view models make beside those IDataStore declares.
 */
public interface IBaseDataStore {
    /**
     * Every notice, in the server's order. HttpRetrofitNetImpl.notification takes the first of
     * these.
     */
    Observable<List<Notification>> noticeAll();

    /**
     * The user's invites; a first invite code is made when the user has none.
     */
    Observable<Invite> invite();

    Observable<List<Ticket>> tickets();

    /**
     * ticketDetail and ticketReplies each send their own request for the ticket.
     */
    Observable<Ticket> ticketDetail(String id);

    Observable<List<Reply>> ticketReplies(String id);

    /**
     * Reads the subject, message and level, so use the three-argument TicketEditor.
     */
    Observable<Response> ticketCreate(TicketEditor editor);

    /**
     * Reads only the id and message, so use the two-argument TicketEditor.
     */
    Observable<Response> ticketReply(TicketEditor editor);

    Observable<Response> ticketClose(String id);

    /**
     * Daily check-in, with the captcha's answer.
     */
    Observable<Result> checkIn(String captcha);
}
