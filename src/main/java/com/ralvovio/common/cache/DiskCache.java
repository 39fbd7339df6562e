/*
 * Stores JSON text in a DiskLruCache under the cache path, with one value per entry and a 30 MiB
 * size limit. Each stored value starts with an 8-byte write timestamp followed by text. Reads go
 * get, then getWithExpiry, then readString, then readStream. readStream opens the cache lazily,
 * skips the timestamp, and removes the entry when the requested Expiry has elapsed. readString
 * joins the remaining lines, and getWithExpiry parses the text into the requested class. Public
 * methods are synchronized on the instance, so callers of the same DiskCache are serialized.
 */
package com.ralvovio.common.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ralvovio.ResourceProvider;
import com.ralvovio.HashUtils;
import com.ralvovio.AppLogger;
import com.ralvovio.AppUtils;
import com.ralvovio.JsonUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DiskCache {

    /**
     * Opened or reopened by openCache whenever it is null or closed.
     */
    private DiskLruCache diskLruCache;

    /**
     * Stays false in this code, so keys are used as given.
     */
    private boolean hashKeys = false;

    /**
     * Passed to DiskLruCache.open; that library treats a different app version as a reason to
     * discard the existing entries.
     */
    private int appVersion;

    private String cachePath;

    public DiskCache(Context context) {
        this(ResourceProvider.getInstance(context).getCachePath());
    }

    private String hashKey(String key) {
        String cacheKey;
        if (hashKeys) {
            cacheKey = HashUtils.hash(key);
        } else {
            cacheKey = key;
        }
        return cacheKey;
    }

    public DiskCache(String cachePath, int appVersion) {
        this.cachePath = cachePath;
        this.appVersion = appVersion;
    }

    public DiskCache(String cachePath) {
        this(cachePath, AppUtils.getVersionCode());
    }

    /**
     * Returns whatever the field holds after openCache, which can still be null if opening failed.
     */
    private DiskLruCache getDiskLruCache() {
        if (openCache()) {
            return diskLruCache;
        }
        return null;
    }

    /**
     * When a stream is returned, its position is just after the timestamp. Expired entries are
     * closed and deleted, and the method returns null.
     */
    private synchronized InputStream readStream(String key, Expiry expiry) {
        DiskLruCache cache = getDiskLruCache();
        if (cache == null) {
            return null;
        } else {
            try {
                DiskLruCache.Snapshot snapshot = cache.get(hashKey(key));
                if (snapshot != null) {
                    DataInputStream inputStream = new DataInputStream(snapshot.getInputStream(0));
                    // Each entry starts with the time it was written.
                    long date = inputStream.readLong();
                    if (expiry.isExpired(date)) {
                        snapshot.close();
                        remove(key);
                        return null;
                    }
                    return inputStream;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Line terminators are dropped, so "{\n}" comes back as "{}".
     */
    private synchronized String readString(String key, Expiry expiry) {
        InputStream cacheInputStream = readStream(key, expiry);
        if (cacheInputStream == null) {
            return null;
        }
        StringBuilder total = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(cacheInputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                total.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return total.toString();
    }

    /**
     * Opens only when no usable cache exists. It returns true even if opening threw, so callers
     * must check the field for null.
     */
    private synchronized boolean openCache() {
        if (diskLruCache == null || diskLruCache.isClosed()) {
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                if (cacheDir.mkdirs()) {
                    AppLogger.info("cachePath not exist, create success!!! \n" + cachePath);
                }
            }
            try {
                diskLruCache = DiskLruCache.open(cacheDir, appVersion, 1,
                        30 * 1024 * 1024);
                AppLogger.info("DiskCacheProxy open success!!!  version is " + appVersion);
            } catch (IOException e) {
                e.printStackTrace();
                flush();
            }
        }
        return true;
    }

    public synchronized void flush() {
        // Only a cache that is open has anything to flush; opening one here would recurse when
        // openCache fails.
        DiskLruCache diskLruCache = this.diskLruCache;
        if (diskLruCache == null || diskLruCache.isClosed()) {
            return;
        }
        try {
            diskLruCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized Object get(String key, Class clazz) {
        return getWithExpiry(key, clazz, Expiry.Never);
    }

    public synchronized Object getWithExpiry(String key, Class clazz, Expiry expiry) {
        String json = readString(hashKey(key), expiry);
        // Empty text and missing or expired entries all yield null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AppLogger.info(json);
        return JsonUtils.fromJson(json, clazz);
    }

    public synchronized boolean remove(String key) {
        DiskLruCache diskLruCache = getDiskLruCache();
        if (diskLruCache == null) {
            return false;
        }
        try {
            // DiskLruCache.remove returns false when no entry exists for the key.
            return diskLruCache.remove(hashKey(key));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lifetimes in milliseconds, measured from the timestamp stored with each entry.
     */
    public enum Expiry {
        Never(-1L),
        TenMinute(10 * 60 * 1000L),
        Hour(60 * 60 * 1000L),
        Day(24 * 60 * 60 * 1000L),
        Week(7 * 24 * 60 * 60 * 1000L),
        Month(30 * 24 * 60 * 60 * 1000L);

        /**
         * Never carries -1, but isExpired checks for Never first, so this value is never used in
         * the arithmetic.
         */
        long durationMillis;

        Expiry(long durationMillis) {
            this.durationMillis = durationMillis;
        }

        public long getDurationMillis() {
            return durationMillis;
        }

        public boolean isExpired(long date) {
            if (this == Never) {
                return false;
            }
            // An entry expires once more than durationMillis has passed. Example for Hour: written
            // at 0 and read at 3,600,001 gives 3,600,000 + 0 - 3,600,001 = -1, which is below 0,
            // so the entry is expired.
            return getDurationMillis() + date - System.currentTimeMillis() < 0;
        }
    }
}
