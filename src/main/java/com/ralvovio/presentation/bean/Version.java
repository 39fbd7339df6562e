package com.ralvovio.presentation.bean;

/**
 * The newest app version the server offers.
 */
public class Version {
    /**
     * An integer version code, of the kind the crash upload sends.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
