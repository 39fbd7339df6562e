/*
 * Holds fixed cache limits (block size, entry, file and byte caps, and a time to live), built
 * through an abstract builder whose concrete class is AutoValue_CacheConfig; the static
 * initializer builds DEFAULT once, when the class loads.
 */
package com.ralvovio;

abstract class  CacheConfig {
    static final  CacheConfig DEFAULT;

    abstract int getBlockSize();
    abstract int getMaxEntries();
    abstract int getMaxFiles();
    abstract long getMaxBytes();
    abstract long getTtlMillis();

    static Builder builder() {
        return new AutoValue_CacheConfig.Builder();
    }

    abstract static class  Builder {
        abstract  CacheConfig build();

        abstract Builder setBlockSize(int blockSize);

        abstract Builder setMaxBytes(long maxBytes);

        abstract Builder setMaxEntries(int maxEntries);

        abstract Builder setMaxFiles(int maxFiles);

        abstract Builder setTtlMillis(long ttlMillis);

        Builder() {
        }
    }

    static {
        // DEFAULT works out to 10,485,760 bytes, 200 files, 10,000 entries, a TTL of 604,800,000
        // ms (seven days) and 81,920-byte blocks.
        DEFAULT = builder()
                .setMaxBytes(10L * 1024L * 1024L)
                .setMaxFiles(200)
                .setMaxEntries(10000)
                .setTtlMillis(7L * 24L * 60L * 60L * 1000L)
                .setBlockSize(80 * 1024)
                .build();
    }
}
