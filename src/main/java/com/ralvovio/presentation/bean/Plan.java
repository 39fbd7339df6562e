package com.ralvovio.presentation.bean;

/**
 * A plan the panel sells; its prices are in cents, one per billing cycle (here the month's).
 */
public class Plan {
    private String id;
    private String name;
    /**
     * In cents per month: 1500 means 15.00.
     */
    private long monthPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(long monthPrice) {
        this.monthPrice = monthPrice;
    }
}
