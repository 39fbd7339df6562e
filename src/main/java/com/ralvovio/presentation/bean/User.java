/*
 * A mutable holder the client fills from several answers: a sign-in answer supplies the token,
 * while info() takes the subscription answer's User and copies the balance onto it from user/info.
 */
package com.ralvovio.presentation.bean;

/**
 * The signed-in user: the token a sign-in gives, and the account and subscription that the user
 * calls return.
 */
public class User {
    private String email;
    /**
     * The interceptor sends whatever AuthHandler holds, so this token matters only after signIn
     * has stored it there.
     */
    private String token;
    /**
     * info() overwrites this with the balance from user/info.
     */
    private long balance;
    private String subscribeUrl;
    private long u;
    private long d;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    public long getU() {
        return u;
    }

    public void setU(long u) {
        this.u = u;
    }

    public long getD() {
        return d;
    }

    public void setD(long d) {
        this.d = d;
    }
}
