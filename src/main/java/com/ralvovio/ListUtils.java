/*
 * Reverses a list in place by delegating to Collections.reverse.
 */
package com.ralvovio;

import java.util.Collections;
import java.util.List;

abstract class ListUtils {
    public static final void reverseList(List<?> list) {
        Collections.reverse(list);
    }
}
