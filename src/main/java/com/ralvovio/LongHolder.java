/*
 * Serializable mutable box for one long; toString prints just the number.
 */
package com.ralvovio;

import java.io.Serializable;

public final class LongHolder implements Serializable {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
