/*
 * Lets Java callers reach kotlin.text string helpers with Kotlin defaults chosen by mask. Each
 * method resets the left-out arguments to their defaults and forwards everything to StringsKt. The
 * trailing Object parameter is never read.
 */
package com.ralvovio;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Default-argument forms of kotlin.text.StringsKt calls, which javac cannot reach through Kotlin's
 * synthetic $default methods. Bit i of mask set means argument i after the receiver was left out
 * and takes its Kotlin default.
 */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static int indexOf(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object unused) {
        // Bit 1 is startIndex and bit 2 is ignoreCase, e.g. mask 6 searches from index 0
        // case-sensitively whatever values were passed.
        if ((mask & 2) != 0) startIndex = 0;
        if ((mask & 4) != 0) ignoreCase = false;
        return StringsKt.indexOf(text, ch, startIndex, ignoreCase);
    }

    public static boolean contains(CharSequence text, char ch, boolean ignoreCase, int mask, Object unused) {
        // With bit 1 set, ignoreCase falls back to its default of false.
        return StringsKt.contains(text, ch, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
    }

    public static List<String> split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        if ((mask & 2) != 0) ignoreCase = false;
        // A limit of 0 is the default and means no limit on the number of parts.
        if ((mask & 4) != 0) limit = 0;
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    public static boolean regionMatches(String text, int thisOffset, String other, int otherOffset, int length,
            boolean ignoreCase, int mask, Object unused) {
        // ignoreCase is the fifth argument after the receiver, so its bit is bit 4, value 16.
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, (mask & 16) == 0 && ignoreCase);
    }
}
