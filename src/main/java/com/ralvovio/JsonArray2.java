package com.ralvovio;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array in the JsonElement2 tree: its elements in the order they were added.
 */
public final class JsonArray2 extends JsonElement2 {
    /**
     * Keeps duplicates and nulls, in the order they were added.
     */
    final List<JsonElement2> elements = new ArrayList<>();

    public void add(JsonElement2 element) {
        elements.add(element);
    }
}
