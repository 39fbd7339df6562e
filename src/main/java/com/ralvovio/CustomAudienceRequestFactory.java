/*
 * Hands out a new, empty JoinCustomAudienceRequest builder on each call, so callers never share
 * builder state.
 */
package com.ralvovio;

import android.adservices.customaudience.JoinCustomAudienceRequest;

/** Static factory for JoinCustomAudienceRequest.Builder */
public abstract class CustomAudienceRequestFactory {
    public static JoinCustomAudienceRequest.Builder newBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }
}
