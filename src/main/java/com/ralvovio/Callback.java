/*
 * Declares a single-method callback that receives one CallbackResult.
 */
package com.ralvovio;

public interface Callback {
    void onResult(CallbackResult result);
}
