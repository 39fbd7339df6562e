package com.ralvovio.presentation.bean;

/**
 * The answer of a payment request: the address of the payment provider's page for the order.
 */
public class Payment {
    /**
     * Read from the data field of the payment answer.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
