package com.ralvovio;

import java.util.UUID;

/**
 * Hands out UUIDs.
 */
public interface UuidProvider {
    /**
     * A new UUID per call; uniqueness is up to the implementation.
     */
    UUID next();
}
