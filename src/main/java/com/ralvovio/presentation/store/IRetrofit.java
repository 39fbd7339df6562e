/*
 * Maps the backend's REST endpoints onto Retrofit calls that each return an RxJava 1 Observable,
 * so a request runs when the Observable is subscribed. Paths are relative to the base URL set when
 * Retrofit is built. The "__need_token" and "__raw_json" suffixes are part of the path strings,
 * and Retrofit itself treats them as literal text. Methods marked @FormUrlEncoded send their
 * @Field arguments as a form body, and Retrofit leaves out any field or query whose argument is
 * null, which lets optional values such as an invite code be omitted. GET calls pass their
 * arguments as URL query parameters through @Query. Bodies are decoded by the Retrofit instance's
 * converter into beans and entities, or, for checkout, payment check, cancel and order creation,
 * into a fastjson JSONObject that callers read by key.
 */
package com.ralvovio.presentation.store;

import com.alibaba.fastjson.JSONObject;
import com.ralvovio.presentation.bean.InviteBackConfig;
import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.bean.PayType;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.Result;
import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.entity.Commission;
import com.ralvovio.presentation.entity.InviteEntity;
import com.ralvovio.presentation.entity.NoticeEntity;
import com.ralvovio.presentation.entity.ShareUrlEntity;
import com.ralvovio.presentation.entity.TicketEntity;
import com.ralvovio.presentation.entity.UserEntity2;
import com.ralvovio.presentation.entity.VersionEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api Retrofit.
 */
public interface IRetrofit {

    /**
     * register.
     *
     * @return user bean
     */
    @POST("api/v1/passport/auth/register")
    @FormUrlEncoded
    Observable<User> register(@Field("email") String email,
                              @Field("password") String pwd,
                              @Field("email_code") String code,
                              @Field("invite_code") String inviteCode,
                              @Field("recaptcha") String recaptcha,
                              @Field("recaptcha_data") String recaptchaData);

    /**
     * login.
     *
     * @return user bean
     */
    @POST("api/v1/passport/auth/login")
    @FormUrlEncoded
    Observable<User> login(@Field("email") String email,
                           @Field("password") String pwd,
                           @Field("code") String code,
                           @Field("recaptcha") String recaptcha,
                           @Field("recaptcha_data") String recaptchaData);

    /**
     * reset pwd.
     */
    @POST("api/v1/passport/auth/forget")
    @FormUrlEncoded
    Observable<Response> resetPwd(@Field("email") String email,
                                  @Field("password") String pwd,
                                  @Field("email_code") String code);

    /**
     * send email verification code.
     */
    @POST("api/v1/passport/comm/sendEmailVerify")
    @FormUrlEncoded
    Observable<Response> sendCode(@Field("email") String email);

    /**
     * modify pwd.
     */
    @POST("api/v1/user/changePassword")
    @FormUrlEncoded
    Observable<Response> updatePwd(@Field("old_password") String oldPassword,
                                   @Field("new_password") String newPassword);


    // ========================= 基础 ====================================

    @POST("api/v1//getVersion")
    Observable<VersionEntity> version();

    @POST("api/v1//getShareUrl")
    Observable<ShareUrlEntity> shareUrl();

    // ========================= 用户 ====================================

    @GET("api/v1/user/info__need_token")
    Observable<UserEntity2> userInfo();

    /**
     * Reuses UserEntity2, the same entity type as userInfo, for the subscription response.
     */
    @GET("api/v1/user/getSubscribe__need_token")
    Observable<UserEntity2> userSubscribe();


    // ========================= 订阅 ====================================

    @GET("api/v1/user/order/getPaymentMethod__need_token")
    Observable<List<PayType>> payType();

    /**
     * Checkout posts the trade number and the chosen payment method; the reply stays an untyped
     * JSONObject, so callers pick out the payment fields by key.
     */
    @FormUrlEncoded
    @POST("api/v1/user/order/checkout__need_token__raw_json")
    Observable<JSONObject> payRequest(@Field("trade_no") String tradeNo,
                                      @Field("method") String method);


    /**
     * The trade number goes in the URL query string, not in a form body, because this is a GET.
     */
    @GET("api/v1/user/order/check__need_token")
    Observable<JSONObject> payQuery(@Query("trade_no") String tradeNo);

    /**
     * Cancellation needs only the trade number as a form field.
     */
    @FormUrlEncoded
    @POST("api/v1/user/order/cancel__need_token")
    Observable<JSONObject> orderCancel(@Field("trade_no") String tradeNo);

    @GET("api/v1/user/order/fetch__need_token")
    Observable<List<Order>> orderList();

    /**
     * orderInfo and orderInfo2 send the same trade_no query to two different paths, details and
     * detail, and both decode into an Order.
     */
    @GET("api/v1/user/order/details__need_token")
    Observable<Order> orderInfo(@Query("trade_no") String tradeNo);

    @GET("api/v1/user/order/detail__need_token")
    Observable<Order> orderInfo2(@Query("trade_no") String tradeNo);

    /**
     * Creates an order from plan id, cycle, period and coupon code; a null coupon code drops that
     * field from the form.
     */
    @FormUrlEncoded
    @POST("api/v1/user/order/save__need_token")
    Observable<JSONObject> orderCreate(@Field("cycle") String cycle,
                                       @Field("period") String period,
                                       @Field("plan_id") String planId,
                                       @Field("coupon_code") String couponCode);

    // ========================= 优惠券 ====================================

    @FormUrlEncoded
    @POST("api/v1/user/coupon/check__need_token")
    Observable<Promo> promo(@Field("code") String code, @Field("plan_id") String planId);


    // ========================= 邀请 ====================================

    @GET("api/v1/user/invite/save__need_token")
    Observable<Response> inviteCreate();

    /**
     * Decodes into a single InviteEntity, while inviteDetail below decodes a list of Commission
     * records.
     */
    @GET("api/v1/user/invite/fetch__need_token")
    Observable<InviteEntity> inviteFetch();

    @GET("api/v1/user/invite/details__need_token")
    Observable<List<Commission>> inviteDetail();


    // ========================= 邀请回佣 ==============================

    @GET("api/v1/user/comm/config__need_token")
    Observable<InviteBackConfig> inviteBackConfig();

    /**
     * Account and method are sent under the server's withdraw_account and withdraw_method field
     * names, on a ticket path.
     */
    @FormUrlEncoded
    @POST("api/v1/user/ticket/withdraw__need_token")
    Observable<Response> inviteBackWithdraw(@Field("withdraw_account") String withdraw_account,
                                            @Field("withdraw_method") String withdraw_method);

    /**
     * The amount is a String form value, so any number formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("api/v1/user/transfer__need_token")
    Observable<Response> inviteBackTransfer(@Field("transfer_amount") String transfer_amount);


    // ========================= 流量 ==============================

    @GET("api/v1/user/stat/getTrafficLog__need_token")
    Observable<List<Traffic>> trafficLogs();


    // ========================= 通知 ====================================

    @GET("api/v1/user/notice/fetch__need_token")
    Observable<List<NoticeEntity>> notification();


    // ========================= 工单 ====================================

    @GET("api/v1/user/ticket/fetch__need_token")
    Observable<TicketEntity> ticket(@Query("id") String id);

    /**
     * Shares its fetch path with ticket(id) above; with no id query it decodes a list instead of a
     * single TicketEntity.
     */
    @GET("api/v1/user/ticket/fetch__need_token")
    Observable<List<TicketEntity>> tickets();

    /**
     * Adds the message to the ticket named by id.
     */
    @FormUrlEncoded
    @POST("api/v1/user/ticket/reply__need_token")
    Observable<Response> ticketReply(@Field("id") String id,
                                     @Field("message") String message);

    /**
     * level is an int, which Retrofit writes into the form as its decimal text.
     */
    @FormUrlEncoded
    @POST("api/v1/user/ticket/save__need_token")
    Observable<Response> ticketCreate(@Field("subject") String subject,
                                      @Field("message") String message,
                                      @Field("level") int level);

    /**
     * Closing a ticket sends only its id.
     */
    @FormUrlEncoded
    @POST("api/v1/user/ticket/close__need_token")
    Observable<Response> ticketClose(@Field("id") String id);


    // ========================= 签到 ====================================

    /**
     * Daily check-in, sent with the captcha's answer.
     */
    @FormUrlEncoded
    @POST("api/v1/user/checkIn__need_token")
    Observable<Result> checkIn(@Field("recaptcha_data") String captcha);


    // ========================= 套餐 ====================================

    @GET("api/v1/user/plan/fetch__need_token")
    Observable<List<Plan>> planList();

    /**
     * The leading slash makes Retrofit resolve this path against the host root, discarding any
     * path in the base URL, and the path carries no token suffix.
     */
    @GET("/plan")
    Observable<List<Plan>> planLoginess();

    /**
     * Same path as planList; adding the id query makes the response decode as a single Plan.
     */
    @GET("api/v1/user/plan/fetch__need_token")
    Observable<Plan> plan(@Query("id") String id);
}
