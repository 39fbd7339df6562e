package com.ralvovio.presentation.bean;

/**
 * One traffic-log record: bytes up and down, and when they were recorded (seconds).
 */
public class Traffic {
    /**
     * u plus d gives the record's total bytes.
     */
    private long u;
    private long d;
    /**
     * In seconds, not milliseconds: multiply by 1000 before building a Java Date.
     */
    private long recordAt;

    public long getU() {
        return u;
    }

    public void setU(long u) {
        this.u = u;
    }

    public long getD() {
        return d;
    }

    public void setD(long d) {
        this.d = d;
    }

    public long getRecordAt() {
        return recordAt;
    }

    public void setRecordAt(long recordAt) {
        this.recordAt = recordAt;
    }
}
