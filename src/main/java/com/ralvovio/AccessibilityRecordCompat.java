/*
 * Static helpers that set an AccessibilityRecord's maximum scroll offsets and its source view with
 * a virtual descendant id. Each one forwards to a @DoNotInline method in a nested holder that
 * calls the framework method directly.
 */
package com.ralvovio;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

import androidx.annotation.DoNotInline;

public abstract class AccessibilityRecordCompat {
    public static void setMaxScrollX(AccessibilityRecord record, int scrollX) {
        ScrollImpl.setMaxScrollX(record, scrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int scrollY) {
        ScrollImpl.setMaxScrollY(record, scrollY);
    }

    public static void setSource(AccessibilityRecord record, View view, int virtualDescendantId) {
        SourceImpl.setSource(record, view, virtualDescendantId);
    }

    abstract static class ScrollImpl {
        @DoNotInline
        static int getMaxScrollX(AccessibilityRecord record) {
            return record.getMaxScrollX();
        }

        @DoNotInline
        static int getMaxScrollY(AccessibilityRecord record) {
            return record.getMaxScrollY();
        }

        @DoNotInline
        static void setMaxScrollX(AccessibilityRecord record, int scrollX) {
            record.setMaxScrollX(scrollX);
        }

        @DoNotInline
        static void setMaxScrollY(AccessibilityRecord record, int scrollY) {
            record.setMaxScrollY(scrollY);
        }
    }

    abstract static class SourceImpl {
        @DoNotInline
        static void setSource(AccessibilityRecord record, View view, int virtualDescendantId) {
            record.setSource(view, virtualDescendantId);
        }
    }
}
