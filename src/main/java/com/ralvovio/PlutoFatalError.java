/*
 * Unchecked Error that carries a message and a cause.
 */
package com.ralvovio;

public final class PlutoFatalError extends Error {
    public PlutoFatalError(String message, Throwable cause) {
        super(message, cause);
    }
}
