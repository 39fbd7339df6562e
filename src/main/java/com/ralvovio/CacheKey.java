/*
 * Contract for keys that add their content to a MessageDigest, with a shared UTF-8 charset for
 * turning text into bytes.
 */
package com.ralvovio;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);

    @Override
    boolean equals(Object object);

    @Override
    int hashCode();
}
