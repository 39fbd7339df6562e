/*
 * A singleton UuidProvider whose next returns a new random UUID from UUID.randomUUID on every
 * call.
 */
package com.ralvovio;

import java.util.UUID;

public final class UuidGenerator implements UuidProvider {
    public static final UuidGenerator instance = new UuidGenerator();

    private UuidGenerator() {
    }

    @Override
    public UUID next() {
        return UUID.randomUUID();
    }
}
