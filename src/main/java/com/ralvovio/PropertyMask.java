/*
 * Stores up to ten ints in fixed slots, with a bit mask recording which slots have been set. size
 * counts the set bits, and the named slot getters return a fallback for an unset slot.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PropertyMask {

    public static final Companion Default;
    private int mask;
    private final int[] values;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public PropertyMask() {
        this.values = new int[10];
    }

    public final int size() {
        return Integer.bitCount(this.mask);
    }

    /**
     * Ignores the mask, so an unset slot returns 0; an index outside 0 to 9 throws.
     */
    public final int get(int index) {
        return this.values[index];
    }

    /**
     * Indexes below 0 or from 10 up are ignored; put(3, 7) sets bit value 8 and stores 7 in slot
     * 3.
     */
    public final PropertyMask put(int index, int value) {
        if (index >= 0) {
            int[] slots = this.values;
            if (index < slots.length) {
                this.mask = 1 << index | this.mask;
                slots[index] = value;
            }
        }

        return this;
    }

    /**
     * Fallbacks differ by slot: slot 1 gives -1, slot 4 Integer.MAX_VALUE, slot 5 the caller's
     * default and slot 7 65535.
     */
    public final int getSlotOne() {
        return (this.mask & 2) != 0 ? this.values[1] : -1;
    }

    public final int getSlotFour() {
        return (this.mask & 16) != 0 ? this.values[4] : Integer.MAX_VALUE;
    }

    public final int getSlotFive(int defaultValue) {
        return (this.mask & 32) != 0 ? this.values[5] : defaultValue;
    }

    public final int getSlotSeven() {
        return (this.mask & 128) != 0 ? this.values[7] : '\uffff';
    }

    public final boolean has(int index) {
        return (1 << index & this.mask) != 0;
    }

    /**
     * Copies only the slots set in other; slots unset there keep their current value here.
     */
    public final void copyFrom(PropertyMask other) {

        for (int i = 0; i < 10; ++i) {
            if (other.has(i)) {
                this.put(i, other.get(i));
            }
        }

    }

    static {
        Default = new Companion(null);
    }
}
