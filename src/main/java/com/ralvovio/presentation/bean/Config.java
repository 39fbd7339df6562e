package com.ralvovio.presentation.bean;

/**
 * The app settings the server hands out: the login mode, the captcha type, and how many times a
 * request is re-sent after a network error.
 */
public class Config {
    /**
     * All three stay 0 until the panel's Config arrives. A retry of 0 means retryWhenNetworkError
     * never re-sends.
     */
    private int loginMode;
    private int captchaType;
    private int retry;

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public int getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(int captchaType) {
        this.captchaType = captchaType;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }
}
