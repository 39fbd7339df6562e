/*
 * JSON composer that writes each integer width as an unsigned decimal and wraps it in quotes when
 * forceQuoting is set. Each print overload converts the signed value through its Unsigned*Value
 * helper, formats the result as text, then hands it to printQuoted or to the inherited String
 * print.
 */
package com.ralvovio;

import kotlinx.serialization.json.internal.Composer;
import kotlinx.serialization.json.internal.InternalJsonWriter;

public final class UnsignedNumberWriter extends Composer {
    /**
     * Fixed at construction, this flag chooses quoted or bare output for all four integer widths.
     */
    private final boolean forceQuoting;

    public UnsignedNumberWriter(InternalJsonWriter writer, boolean forceQuoting) {
        super(writer);
        this.forceQuoting = forceQuoting;
    }

    @Override
    public void print(int value) {
        int bits = UnsignedIntValue.of(value);
        if (forceQuoting) {
            printQuoted(Integer.toUnsignedString(bits));
        } else {
            // Resolves to the String overload of print rather than this int overload, so the call
            // does not recurse.
            print(Integer.toUnsignedString(bits));
        }
    }

    @Override
    public void print(byte value) {
        String str = UnsignedByteValue.format(UnsignedByteValue.of(value));
        if (forceQuoting) {
            printQuoted(str);
        } else {
            print(str);
        }
    }

    @Override
    public void print(long value) {
        long bits = UnsignedLongValue.of(value);
        if (forceQuoting) {
            printQuoted(Long.toUnsignedString(bits));
        } else {
            print(Long.toUnsignedString(bits));
        }
    }

    @Override
    public void print(short value) {
        String str = UnsignedShortValue.format(UnsignedShortValue.of(value));
        if (forceQuoting) {
            printQuoted(str);
        } else {
            print(str);
        }
    }
}
