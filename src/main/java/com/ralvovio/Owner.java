package com.ralvovio;

/**
 * Computes its value on each call.
 */
public interface Owner {
    Object computeValue();

    /**
     * The static form of the call. A null owner throws NullPointerException.
     */
    static Object computeValue(Owner owner) {
        return owner.computeValue();
    }
}
