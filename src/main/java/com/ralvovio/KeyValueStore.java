/*
 * Holds a raw-typed HashMap in a private field, empty at construction.
 */
package com.ralvovio;

import java.util.HashMap;
import java.util.Map;

public class KeyValueStore {
    private Map entries = new HashMap();
}
