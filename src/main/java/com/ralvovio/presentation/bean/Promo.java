package com.ralvovio.presentation.bean;

/**
 * A coupon that holds for the plan it was checked against: type 1 takes value (cents) off
 * the price, type 2 takes value percent off.
 */
public class Promo {
    private int type;
    /**
     * With a price of 1500, type 1 with value 300 gives 1200, and type 2 with value 20 also gives
     * 1200.
     */
    private long value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
