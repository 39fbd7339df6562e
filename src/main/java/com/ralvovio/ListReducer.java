/*
 * Declares a single operation that combines a whole List into one Object.
 */
package com.ralvovio;

import java.util.List;

public interface ListReducer {

    Object reduce(List list);
}
