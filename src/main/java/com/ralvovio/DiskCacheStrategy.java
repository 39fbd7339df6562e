package com.ralvovio;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/**
 * A set of options that decide which data and which decoded resources are written to the disk
 * cache.
 */
public abstract class DiskCacheStrategy {
  /**
   * Caches remote data, and resources that do not come from the resource disk cache or the memory
   * cache.
   */
  public static final DiskCacheStrategy ALL = new DiskCacheStrategy() {
    @Override
    public boolean isDataCacheable() { return true; }

    @Override
    public boolean isResourceCacheable() { return true; }

    @Override
    public boolean isDataCacheableFrom(DataSource dataSource) {
      // Only REMOTE data is written as data. Local or already cached data is not.
      return dataSource == DataSource.REMOTE;
    }

    @Override
    public boolean shouldCacheResource(boolean isFromAlternateCacheKey, DataSource dataSource,
                                       EncodeStrategy encodeStrategy) {
      // Resources are written unless they came from the resource disk cache or the memory cache.
      return dataSource != DataSource.RESOURCE_DISK_CACHE
          && dataSource != DataSource.MEMORY_CACHE;
    }
  };

  /** Writes no data to cache. */
  public static final DiskCacheStrategy NONE = new DiskCacheStrategy() {
    @Override
    public boolean isDataCacheable() { return false; }

    @Override
    public boolean isResourceCacheable() { return false; }

    @Override
    public boolean isDataCacheableFrom(DataSource dataSource) {
      return false;
    }

    @Override
    public boolean shouldCacheResource(boolean isFromAlternateCacheKey, DataSource dataSource,
                                       EncodeStrategy encodeStrategy) {
      return false;
    }
  };

  /**
   * Writes retrieved data directly to the disk cache before it's decoded.
   */
  public static final DiskCacheStrategy DATA = new DiskCacheStrategy() {
    @Override
    public boolean isDataCacheable() {
      return true;
    }

    @Override
    public boolean isResourceCacheable() {
      return false;
    }

    @Override
    public boolean isDataCacheableFrom(DataSource dataSource) {
      // Unlike ALL, data from any source qualifies except the data disk cache and the memory
      // cache, so LOCAL data is written too.
      return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
    }

    @Override
    public boolean shouldCacheResource(boolean isFromAlternateCacheKey, DataSource dataSource,
                                       EncodeStrategy encodeStrategy) {
      return false;
    }
  };

  /**
   * Writes resource data to disk after decoding.
   */
  public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy() {
    @Override
    public boolean isDataCacheable() {
      return false;
    }

    @Override
    public boolean isResourceCacheable() {
      return true;
    }

    @Override
    public boolean isDataCacheableFrom(DataSource dataSource) {
      return false;
    }

    @Override
    public boolean shouldCacheResource(
        boolean isFromAlternateCacheKey,
        DataSource dataSource,
        EncodeStrategy encodeStrategy) {
      // Same rule as ALL: every source except the resource disk cache and the memory cache.
      return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
    }
  };

  /**
   * Caches remote data, and transformed resources decoded from local data or from data cached
   * under an alternate key.
   */
  public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy() {

    @Override
    public boolean isDataCacheable() {
      return true;
    }

    @Override
    public boolean isResourceCacheable() {
      return true;
    }

    @Override
    public boolean isDataCacheableFrom(DataSource dataSource) {
      return dataSource == DataSource.REMOTE;
    }

    @Override
    public boolean shouldCacheResource(
        boolean isFromAlternateCacheKey,
        DataSource dataSource,
        EncodeStrategy encodeStrategy) {
      // Only TRANSFORMED resources are written. LOCAL data qualifies, and DATA_DISK_CACHE data
      // qualifies only under an alternate key. REMOTE data gives false here, since
      // isDataCacheableFrom already accepts it as data.
      return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
          || (dataSource == DataSource.LOCAL))
          && encodeStrategy == EncodeStrategy.TRANSFORMED;
    }
  };

  /**
   * Returns true if this request should cache the original unmodified data.
   */
  public abstract boolean isDataCacheable();

  /**
   * Returns true if this request should cache the final transformed resource.
   */
  public abstract boolean isResourceCacheable();

  /**
   * Returns true if data from the given source should be cached.
   *
   * @param dataSource The originating data source.
   *
   * @return true if the given data source should be cached.
   */
  public abstract boolean isDataCacheableFrom(DataSource dataSource);

  /**
   * Decides whether a decoded resource is written, given its data source, whether it was found
   * under an alternate key, and its encode kind.
   */
  public abstract boolean shouldCacheResource(
      boolean isFromAlternateCacheKey,
      DataSource dataSource,
      EncodeStrategy encodeStrategy);
}
