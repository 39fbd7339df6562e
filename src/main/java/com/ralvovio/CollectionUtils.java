package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Null-safe checks and conversions for texts, arrays and collections.
 */
public final class CollectionUtils {
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    private CollectionUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * The value, or the fallback when the value is null or empty.
     */
    public static String valueOrDefault(String value, String fallback) {
        return isEmpty(value) ? fallback : value;
    }

    public static String orDefault(String value, String fallback) {
        return valueOrDefault(value, fallback);
    }

    /**
     * The first candidate that is neither null nor empty, else the last one.
     */
    public static String pickNonEmpty(String... candidates) {
        for (String candidate : candidates) {
            if (!isEmpty(candidate)) {
                return candidate;
            }
        }
        // When every candidate is empty, the last one is returned as is, even if null. With no
        // candidates, index -1 throws.
        return candidates[candidates.length - 1];
    }

    /**
     * The decimal value of the trimmed text, or 0 when it is not a number.
     */
    public static int parseInt(String text) {
        try {
            // Catching RuntimeException also turns a null text and an out-of-range value like
            // "3000000000" into 0.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static List snapshot(Collection<?> collection) {
        // A copy, so later changes to the source do not show in it. A null collection throws.
        return new ArrayList<>(collection);
    }

    public static <T> List<T> emptyList() {
        // The list is immutable, so adding to it throws.
        return Collections.emptyList();
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int fallback) {
        // Any other Iterable gets the fallback, since its size is unknown without iterating.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : fallback;
    }
}
