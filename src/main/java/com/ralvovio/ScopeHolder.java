package com.ralvovio;

/**
 * Hands out its scope on each call.
 */
public interface ScopeHolder {
    Object getScope();

    static Object getScope(ScopeHolder holder) {
        return holder.getScope();
    }
}
