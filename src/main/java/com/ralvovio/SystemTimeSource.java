package com.ralvovio;

public class SystemTimeSource implements Looper2 {

    @Override
    public long now() {
        // Wall-clock milliseconds, which can jump when the system clock is changed.
        return System.currentTimeMillis();
    }
}
