/*
 * Holds a DiskCache built from the given context's cache path and exposes no methods.
 */
package com.ralvovio.common.cache;

import android.content.Context;

public class RxDiskCache {

    private DiskCache diskCache;

    public RxDiskCache(Context context) {
        diskCache = new DiskCache(context);
    }
}
