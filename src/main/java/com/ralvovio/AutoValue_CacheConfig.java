/*
 * Immutable holder of five cache limits. The nested Builder gathers values through chained
 * setters, and build copies them into a new instance whose getters return them unchanged. The
 * builder checks nothing, so a setter that never ran leaves its field at Java's default of 0.
 * build may be called again and again, each time producing a new, independent instance.
 */
package com.ralvovio;

/** The value class and builder that CacheConfig.builder() returns (as AutoValue writes them). */
final class AutoValue_CacheConfig extends CacheConfig {
    private final long maxBytes;
    private final int maxFiles;
    private final int maxEntries;
    private final long ttlMillis;
    private final int blockSize;

    private AutoValue_CacheConfig(long maxBytes, int maxFiles, int maxEntries, long ttlMillis, int blockSize) {
        this.maxBytes = maxBytes;
        this.maxFiles = maxFiles;
        this.maxEntries = maxEntries;
        this.ttlMillis = ttlMillis;
        this.blockSize = blockSize;
    }

    @Override
    long getMaxBytes() {
        return maxBytes;
    }

    @Override
    int getMaxFiles() {
        return maxFiles;
    }

    @Override
    int getMaxEntries() {
        return maxEntries;
    }

    @Override
    long getTtlMillis() {
        return ttlMillis;
    }

    @Override
    int getBlockSize() {
        return blockSize;
    }

    static final class Builder extends CacheConfig.Builder {
        /**
         * Primitive fields with no record of which setters ran, so build cannot tell an unset
         * limit from one set to 0.
         */
        private long maxBytes;
        private int maxFiles;
        private int maxEntries;
        private long ttlMillis;
        private int blockSize;

        /**
         * Each setter returns this builder so calls chain; setting a field twice keeps the last
         * value.
         */
        @Override
        CacheConfig.Builder setMaxBytes(long maxBytes) {
            this.maxBytes = maxBytes;
            return this;
        }

        @Override
        CacheConfig.Builder setMaxFiles(int maxFiles) {
            this.maxFiles = maxFiles;
            return this;
        }

        @Override
        CacheConfig.Builder setMaxEntries(int maxEntries) {
            this.maxEntries = maxEntries;
            return this;
        }

        @Override
        CacheConfig.Builder setTtlMillis(long ttlMillis) {
            this.ttlMillis = ttlMillis;
            return this;
        }

        @Override
        CacheConfig.Builder setBlockSize(int blockSize) {
            this.blockSize = blockSize;
            return this;
        }

        @Override
        CacheConfig build() {
            return new AutoValue_CacheConfig(maxBytes, maxFiles, maxEntries, ttlMillis, blockSize);
        }
    }
}
