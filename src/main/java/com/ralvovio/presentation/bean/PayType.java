package com.ralvovio.presentation.bean;

/**
 * A payment method the panel offers; its id is the method a payment request names.
 */
public class PayType {
    /**
     * Passed as PayRequestEditor's method when paying with this type.
     */
    private String id;
    private String name;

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
}
