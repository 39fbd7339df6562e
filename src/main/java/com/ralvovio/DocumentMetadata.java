package com.ralvovio;

import java.util.Set;

/**
 * What a documents provider shows of a document.
 */
public interface DocumentMetadata {
    long getSize();

    long getLastModified();

    String getMimeType();

    /**
     * A raw Set, so callers cast the tags themselves.
     */
    Set getTags();

    String getId();

    String getName();
}
