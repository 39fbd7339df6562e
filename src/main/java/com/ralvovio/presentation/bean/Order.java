package com.ralvovio.presentation.bean;

/**
 * An order: its trade number, the amount to pay in cents after any coupon, and its status
 * (0 unpaid, 1 paid, 2 cancelled).
 */
public class Order {
    private String tradeNo;
    /**
     * In cents after the coupon: a 1500 plan with 300 off gives 1200.
     */
    private long totalAmount;
    private int status;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
