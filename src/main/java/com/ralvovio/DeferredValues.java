/*
 * An Entry yields its value through computeValue; the static helper only forwards the call to the
 * given entry.
 */
package com.ralvovio;

/**
 * Values computed on demand.
 */
public interface DeferredValues {
    interface Entry {
        Object computeValue();

        static Object computeValue(Entry entry) {
            return entry.computeValue();
        }
    }
}
