/*
 * Clock that reports the current time as milliseconds since the Unix epoch.
 */
package com.ralvovio;

import com.google.android.datatransport.runtime.time.Clock;

public class SystemTimeSource implements Clock {

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
