/*
 * Decides whether a server result code string means success, by exact comparison against fixed
 * code constants.
 */
package com.ralvovio.presentation.store;

import androidx.annotation.NonNull;

/**
 * http error code manager
 */
public class HttpErrorCodeManager {

    public static final String CODE_SUCCESS_RESULT  = "0";
    public static final String CODE_SUCCESS_RESULT2 = "1";
    public static final String CODE_SUCCESS_RESULT3 = "200";

    /**
     * Only "1" and "200" return true, so "0" counts as failure; a null code throws, because equals
     * is called on it.
     */
    public static boolean isSuccess(@NonNull String code) {
        return code.equals(CODE_SUCCESS_RESULT2) ||
               code.equals(CODE_SUCCESS_RESULT3);
    }
}
