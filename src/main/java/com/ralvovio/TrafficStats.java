package com.ralvovio;

/**
 * Bytes sent and received since the VPN started, and in the last second. The core reports each
 * pair as one number, upload << 32 | download.
 */
public final class TrafficStats {
    private final long total;
    private final long now;

    public TrafficStats(long total, long now) {
        this.total = total;
        this.now = now;
    }

    /**
     * Upper 32 bits. For example, 0x0000000500000003 gives 5 sent and 3 received; >>> keeps the
     * sign from spreading.
     */
    public long getSentBytes() {
        return total >>> 32;
    }

    /**
     * The lower 32 bits, read as unsigned 0..4294967295.
     */
    public long getReceivedBytes() {
        return total & 0xffffffffL;
    }

    public long getSentRate() {
        return now >>> 32;
    }

    public long getReceivedRate() {
        return now & 0xffffffffL;
    }
}
