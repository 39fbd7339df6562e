package com.ralvovio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object in the JsonElement2 tree: its members in the order they were added.
 */
public final class JsonObject2 extends JsonElement2 {
    final Map<String, JsonElement2> members = new LinkedHashMap<>();

    public void add(String property, JsonElement2 value) {
        // A repeated property replaces its value but keeps its first position.
        members.put(property, value);
    }
}
