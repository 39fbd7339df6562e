/*
 * Implements IDataStore over the panel's Retrofit API: each method asks IRetrofit for one call
 * and, where the answer's shape differs from the promised type, maps it by reading a "data" field
 * or copying a list. Requests run only on subscription, so an Observable may be built before any
 * panel address is saved. An OkHttp interceptor reads the current token from AuthHandler on each
 * request, and the sign-in calls are what put a token there, together with the saved credentials.
 * Two methods chain calls: info() fetches user/info and then the subscription, and invite() may
 * create a code and fetch again.
 */
package com.ralvovio.presentation.store;

import com.ralvovio.AuthHandler;
import com.ralvovio.UserSession;
import com.ralvovio.presentation.bean.Invite;
import com.ralvovio.presentation.bean.InviteBackConfig;
import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.bean.PayRequestEditor;
import com.ralvovio.presentation.bean.PayType;
import com.ralvovio.presentation.bean.Payment;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.bean.Reply;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.Result;
import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.bean.Version;
import com.ralvovio.presentation.entity.InviteEntity;
import com.ralvovio.presentation.entity.ShareUrlEntity;
import com.ralvovio.presentation.entity.TicketEntity;
import com.ralvovio.presentation.entity.VersionEntity;
import com.ralvovio.presentation.remote.RetrofitServiceHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Observable;

/**
 * The panel API client that every view model uses: each call goes through IRetrofit, and its
 * answer is mapped to the type IDataStore promises. Once a sign-in has given a token, the client
 * sends it with every request.
 */
public final class HttpRetrofitNetImpl extends RetrofitServiceHolder<IRetrofit> implements IDataStore {
    public static final HttpRetrofitNetImpl INSTANCE = new HttpRetrofitNetImpl();

    private HttpRetrofitNetImpl() {
    }

    // Each call builds its request inside Observable.defer: with no panel address saved, Retrofit
    // refuses to build, and that failure reaches the subscriber as an error.
    private IRetrofit api() {
        // The holder's service is asked for on every call rather than cached here.
        return (IRetrofit) getService();
    }

    @Override
    protected OkHttpClient.Builder client(OkHttpClient.Builder builder) {
        // The token is read as each request goes out, not when the client is built, so a token
        // stored after building is still sent.
        return builder.addInterceptor(chain -> {
            Request request = chain.request();
            String token = AuthHandler.Companion.getInstance().getToken();
            // With no token the request passes unchanged; otherwise a copy carries the token as
            // the raw Authorization value, with no scheme prefix, replacing any earlier header of
            // that name.
            return chain.proceed(token == null ? request : request.newBuilder().header("Authorization", token).build());
        });
    }

    // Keeps the token, and the credentials the start signs in with next time.
    private Observable<Response> signIn(UserEditor editor, Observable<User> call) {
        // The saves run inside map, so they happen only when the call emits a user, once per
        // subscription; a failed sign-in stores neither token nor credentials, and the Response is
        // emitted after both saves.
        return call.map(user -> {
            AuthHandler.Companion.getInstance().setToken(user.getToken());
            UserSession.getInstance().saveCredentials(editor.getEmail(), editor.getPassword(), editor.getCode());
            return new Response(user);
        });
    }

    @Override
    public Observable<Version> version() {
        return Observable.defer(() -> api().version()).map(VersionEntity::getVersion);
    }

    @Override
    public Observable<String> shareUrl() {
        return Observable.defer(() -> api().shareUrl()).map(ShareUrlEntity::getData);
    }

    @Override
    public Observable<Response> register(UserEditor editor) {
        // The last two arguments are null here, as in login.
        return signIn(editor, Observable.defer(() -> api().register(editor.getEmail(), editor.getPassword(), editor.getCode(), editor.getInviteCode(), null, null)));
    }

    @Override
    public Observable<Response> login(UserEditor editor) {
        return signIn(editor, Observable.defer(() -> api().login(editor.getEmail(), editor.getPassword(), editor.getCode(), null, null)));
    }

    @Override
    public Observable<Response> resetPwd(UserEditor editor) {
        // A reset skips signIn, so it stores no token and no credentials.
        return Observable.defer(() -> api().resetPwd(editor.getEmail(), editor.getPassword(), editor.getCode()));
    }

    /**
     * The account from user/info, with the subscription from getSubscribe and the account's
     * balance.
     */
    @Override
    public Observable<Response> info() {
        // user/info answers first; only then does flatMap start the subscription call, which needs
        // no defer of its own, and an error from either call ends the stream.
        return Observable.defer(() -> api().userInfo()).flatMap(info -> api().userSubscribe().map(subscribe -> {
            User user = subscribe.getData();
            // Only the balance comes from user/info; every other field of the returned User is
            // what the subscription answer held.
            user.setBalance(info.getData().getBalance());
            return new Response(user);
        }));
    }

    @Override
    public Observable<Response> code(String email) {
        return Observable.defer(() -> api().sendCode(email));
    }

    @Override
    public Observable<Notification> notification() {
        // Makes the same request as noticeAll; an empty list yields null, which RxJava 1 allows as
        // an item, otherwise the first notice.
        return noticeAll().map(list -> list.isEmpty() ? null : list.get(0));
    }

    @Override
    public Observable<List<Notification>> noticeAll() {
        // Copying into a new ArrayList gives the list the declared element type Notification.
        return Observable.defer(() -> api().notification()).map(ArrayList::new);
    }

    @Override
    public Observable<List<Traffic>> trafficLogs() {
        return Observable.defer(() -> api().trafficLogs());
    }

    @Override
    public Observable<List<Order>> orders() {
        return Observable.defer(() -> api().orderList());
    }

    @Override
    public Observable<List<Plan>> plans() {
        return Observable.defer(() -> api().planList());
    }

    @Override
    public Observable<Plan> plan(String planId) {
        return Observable.defer(() -> api().plan(planId));
    }

    @Override
    public Observable<Promo> promo(String code, String planId) {
        return Observable.defer(() -> api().promo(code, planId));
    }

    @Override
    public Observable<List<PayType>> payType() {
        return Observable.defer(() -> api().payType());
    }

    @Override
    public Observable<InviteBackConfig> inviteBackConfig() {
        return Observable.defer(() -> api().inviteBackConfig());
    }

    @Override
    public Observable<Response> inviteBackWithdraw(String account, String type) {
        return Observable.defer(() -> api().inviteBackWithdraw(account, type));
    }

    @Override
    public Observable<Response> inviteBackTransfer(String amount) {
        return Observable.defer(() -> api().inviteBackTransfer(amount));
    }

    @Override
    public Observable<Boolean> orderCancel(String tradeNo) {
        // The answer is read by key, and its "data" field becomes the Boolean; payQuery reads its
        // answer the same way.
        return Observable.defer(() -> api().orderCancel(tradeNo)).map(answer -> answer.getBooleanValue("data"));
    }

    @Override
    public Observable<Order> order(String tradeNo) {
        return Observable.defer(() -> api().orderInfo(tradeNo));
    }

    /**
     * The panel takes the cycle as the period too; the answer's data is the new order's trade
     * number.
     */
    @Override
    public Observable<String> order(String planId, String cycle, String couponCode) {
        // The trade number read from "data" is the value a PayRequestEditor carries for
        // payRequest.
        return Observable.defer(() -> api().orderCreate(cycle, cycle, planId, couponCode)).map(answer -> answer.getString("data"));
    }

    @Override
    public Observable<Payment> payRequest(PayRequestEditor query) {
        // The "data" object is bound to Payment, whose one field is the provider page's url.
        return Observable.defer(() -> api().payRequest(query.getTradeNo(), query.getMethod())).map(answer -> answer.getObject("data", Payment.class));
    }

    @Override
    public Observable<Boolean> payQuery(String orderNo) {
        return Observable.defer(() -> api().payQuery(orderNo)).map(answer -> answer.getBooleanValue("data"));
    }

    @Override
    public Observable<Invite> invite() {
        // When the first fetch holds no codes, one create call runs and the second fetch's answer
        // is used as is, even if still empty, so a subscription makes at most one create and three
        // calls in all.
        return Observable.defer(() -> api().inviteFetch())
                .flatMap(invites -> invites.getData().getCodes().isEmpty()
                        ? api().inviteCreate().flatMap(made -> api().inviteFetch()) : Observable.just(invites))
                .map(InviteEntity::getData);
    }

    @Override
    public Observable<List<Ticket>> tickets() {
        // As in noticeAll, the copy gives the list the element type Ticket.
        return Observable.defer(() -> api().tickets()).map(ArrayList::new);
    }

    @Override
    public Observable<Ticket> ticketDetail(String id) {
        // The answer is a TicketEntity; the cast keeps its replies attached but callers see it
        // only as a Ticket.
        return Observable.defer(() -> api().ticket(id)).cast(Ticket.class);
    }

    /**
     * The replies come inside the ticket's answer.
     */
    @Override
    public Observable<List<Reply>> ticketReplies(String id) {
        // Same request as ticketDetail, so showing a ticket and its replies fetches it twice.
        return Observable.defer(() -> api().ticket(id)).map(TicketEntity::getMessage);
    }

    @Override
    public Observable<Response> ticketCreate(TicketEditor editor) {
        return Observable.defer(() -> api().ticketCreate(editor.getSubject(), editor.getMessage(), editor.getLevel()));
    }

    @Override
    public Observable<Response> ticketReply(TicketEditor editor) {
        return Observable.defer(() -> api().ticketReply(editor.getId(), editor.getMessage()));
    }

    @Override
    public Observable<Response> ticketClose(String id) {
        return Observable.defer(() -> api().ticketClose(id));
    }

    @Override
    public Observable<Result> checkIn(String captcha) {
        // The captcha answer goes out unchanged, and the reward comes back as a Result.
        return Observable.defer(() -> api().checkIn(captcha));
    }
}
