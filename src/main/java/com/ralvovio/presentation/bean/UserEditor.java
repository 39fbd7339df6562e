package com.ralvovio.presentation.bean;

/**
 * What an account form holds: email, password, the email code and an optional invite code.
 */
public class UserEditor {
    private final String email;
    /**
     * signIn saves email, password and code so the next start can sign in again.
     */
    private final String password;
    private final String code;
    /**
     * Null unless set. Only register sends it; login and resetPwd ignore it.
     */
    private String inviteCode;

    public UserEditor(String email, String password, String code) {
        this.email = email;
        this.password = password;
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
