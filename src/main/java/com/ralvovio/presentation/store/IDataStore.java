/*
 * Declares the app's data operations, each returning an RxJava 1 Observable that delivers its
 * result to the subscriber. They cover app version and share link; account register, login,
 * password reset and user info; orders and plans; coupon checks; payment methods and requests;
 * notifications and traffic logs; and invite commission config, withdrawal and transfer. It
 * extends IBaseDataStore, so implementations provide those members as well. Register, login and
 * password reset take a UserEditor carrying email and password and emit a generic Response, while
 * most other calls emit a bean typed to what they fetch.
 */
package com.ralvovio.presentation.store;

import com.ralvovio.presentation.bean.InviteBackConfig;
import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.bean.PayRequestEditor;
import com.ralvovio.presentation.bean.PayType;
import com.ralvovio.presentation.bean.Payment;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.bean.Version;

import java.util.List;

import rx.Observable;

/**
 * data store
 */
public interface IDataStore extends IBaseDataStore {

    // ========================= 基础 ====================================

    Observable<Version> version();

    Observable<String> shareUrl();


    // ========================= 用户 ===================================

    /**
     * register.
     *
     * @param userEditor your email and password
     * @return response
     */
    Observable<Response> register(UserEditor userEditor);

    /**
     * login.
     *
     * @param userEditor your email and password
     * @return response
     */
    Observable<Response> login(UserEditor userEditor);

    /**
     * reset pwd.
     *
     * @param userEditor your email and password
     * @return response
     */
    Observable<Response> resetPwd(UserEditor userEditor);

    /**
     * user info.
     *
     * @return user info
     */
    Observable<Response> info();

    Observable<Response> code(String email);

    /**
     * Reports the cancellation outcome as a Boolean rather than as a Response.
     */
    Observable<Boolean> orderCancel(String tradeNo);

    Observable<List<Order>> orders();

    Observable<Order> order(String tradeNo);

    /**
     * Three-argument overload of order: it takes plan id, cycle and coupon code and emits a
     * String, unlike the one-argument form, which emits an Order.
     */
    Observable<String> order(String planId, String cycle, String couponCode);

    Observable<List<Plan>> plans();

    Observable<Plan> plan(String planId);


    // ========================= 优惠券 ====================================

    Observable<Promo> promo(String code, String planId);


    // ========================= 支付 ====================================

    Observable<List<PayType>> payType();

    /**
     * All request parameters travel bundled in one PayRequestEditor rather than as separate
     * arguments.
     */
    Observable<Payment> payRequest(PayRequestEditor query);

    /**
     * Emits a Boolean for the order number instead of a Payment object.
     */
    Observable<Boolean> payQuery(String orderNo);


    // ========================= 其他 ====================================

    Observable<Notification> notification();

    Observable<List<Traffic>> trafficLogs();


    // ========================= 邀请回佣 ==================================


    Observable<InviteBackConfig> inviteBackConfig();

    Observable<Response> inviteBackWithdraw(String account, String type);

    /**
     * The amount travels as a String, not as a number.
     */
    Observable<Response> inviteBackTransfer(String amount);
}
