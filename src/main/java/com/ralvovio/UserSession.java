/*
 * Singleton over the preference store named "sign_helper" that keeps a username, password, code
 * and the time of the last sign. Strings read as empty and the time as 0 when nothing is stored.
 */
package com.ralvovio;

import android.text.TextUtils;

public class UserSession extends PreferenceHelper {

    private static UserSession instance;

    private UserSession() {
        super("sign_helper");
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public boolean isSignEnabled() {
        return true;
    }

    public String getUsername() {
        return readString("username", "");
    }

    public void setUsername(String username) {
        checkString("username", username);
    }

    public boolean hasUsername() {
        return !TextUtils.isEmpty(getUsername());
    }

    /**
     * A user counts as logged in once a username has been stored.
     */
    public boolean isLoggedIn() {
        return hasUsername();
    }

    public String getPassword() {
        return readString("password", "");
    }

    public void setPassword(String password) {
        checkString("password", password);
    }

    public String getCode() {
        return readString("code", "");
    }

    public void setCode(String code) {
        checkString("code", code);
    }

    /**
     * Also stamps the current time as the last sign.
     */
    public void saveCredentials(String username, String password, String code) {
        setUsername(username);
        setPassword(password);
        setCode(code);
        updateLastSign();
    }

    /**
     * Reads the previous time, then overwrites it with now before comparing, so each call restarts
     * the hour. With a stamp 90 minutes old it returns true, and an immediate second call returns
     * false; with no stored stamp the old value is 0, which gives true.
     */
    public boolean isSignExpired() {
        long oldTime = getLastSign();
        long currentTime = System.currentTimeMillis();
        updateLastSign();
        return (currentTime - oldTime) > (60 * 60 * 1000);
    }

    public long getLastSign() {
        return readLong("last_sign", 0L);
    }

    public void updateLastSign() {
        checkLong("last_sign", System.currentTimeMillis());
    }
}
