/*
 * Named listener that is given both the old and the new list.
 */
package com.ralvovio;

import java.util.List;

public interface NamedListener {

    String getName();

    void notifyChanged(List oldValue, List newValue);
}
