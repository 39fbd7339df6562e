package com.ralvovio;

/**
 * Computes its value, or evaluates an argument, on each call.
 */
public interface ThunkOwner {
    Object computeValue();

    Object evaluate(ThunkArgument argument);

    /**
     * Takes the owner explicitly; nothing is cached, so each call computes again.
     */
    static Object computeValue(ThunkOwner owner) {
        return owner.computeValue();
    }

    static Object evaluate(ThunkOwner owner, ThunkArgument argument) {
        return owner.evaluate(argument);
    }
}
