package com.ralvovio;

/**
 * Computes its value on each call.
 */
public interface ValueThunkOwner {
    Object computeValue();

    /**
     * Takes the owner explicitly; nothing is cached, so each call computes again.
     */
    static Object computeValue(ValueThunkOwner owner) {
        return owner.computeValue();
    }
}
