package com.ralvovio;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Default-argument forms of kotlin.collections calls, which javac cannot reach through Kotlin's
 * synthetic $default methods. Bit i of mask set means argument i after the receiver was left out
 * and takes its Kotlin default.
 */
public final class CollectionExtensions {
    private CollectionExtensions() {
    }

    public static Appendable joinTo(Iterable items, Appendable buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object unused) {
        // Bit 0 is the buffer, the first argument after the receiver, so the separator is bit 1.
        // The defaults match Kotlin's joinTo: ", ", "", "", -1 (no limit), "..." and no transform.
        if ((mask & 2) != 0) separator = ", ";
        if ((mask & 4) != 0) prefix = "";
        if ((mask & 8) != 0) postfix = "";
        if ((mask & 16) != 0) limit = -1;
        if ((mask & 32) != 0) truncated = "...";
        if ((mask & 64) != 0) transform = null;
        return CollectionsKt.joinTo(items, buffer, separator, prefix, postfix, limit, truncated, transform);
    }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object unused) {
        // joinTo counts the buffer as argument 0, so the mask moves up one bit.
        return joinTo(items, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform, mask << 1,
                unused).toString();
    }

    public static String joinToString(Object[] items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object unused) {
        // Arrays.asList wraps the array, so the same mask applies unchanged.
        return joinToString(Arrays.asList(items), separator, prefix, postfix, limit, truncated, transform, mask, unused);
    }

    public static int binarySearch(List list, Comparable element, int fromIndex, int toIndex, int mask, Object unused) {
        // Bit 0 is the element, which always comes from the caller. Bit 1 defaults fromIndex to 0
        // and bit 2 defaults toIndex to list.size().
        if ((mask & 2) != 0) fromIndex = 0;
        if ((mask & 4) != 0) toIndex = list.size();
        return CollectionsKt.binarySearch(list, element, fromIndex, toIndex);
    }
}
