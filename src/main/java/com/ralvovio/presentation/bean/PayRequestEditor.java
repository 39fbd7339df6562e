package com.ralvovio.presentation.bean;

/**
 * What a payment request names: the order's trade number and the payment method (a PayType id).
 */
public class PayRequestEditor {
    private final String tradeNo;
    /**
     * A PayType id from payType(), passed to the payment request as given.
     */
    private final String method;

    public PayRequestEditor(String tradeNo, String method) {
        this.tradeNo = tradeNo;
        this.method = method;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getMethod() {
        return method;
    }
}
