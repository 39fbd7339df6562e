/*
 * Serializes a JsonElement2 tree depth-first. Primitives are written by their Java type; arrays
 * and objects recurse into their children between begin and end calls. Anything else is written as
 * a JSON null.
 */
package com.ralvovio;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Writes a JsonElement2 tree to a JsonWriter.
 */
final class Streams {
    private Streams() {
    }

    static void write(JsonElement2 element, JsonWriter writer) throws IOException {
        if (element.isJsonPrimitive()) {
            Object value = ((JsonPrimitive2) element).value;
            if (value instanceof Number) {
                writer.value((Number) value);
            } else if (value instanceof Boolean) {
                writer.value((Boolean) value);
            } else {
                // Any primitive value that is neither a Number nor a Boolean is written as a
                // string.
                writer.value((String) value);
            }
        } else if (element.isJsonArray()) {
            writer.beginArray();
            for (JsonElement2 item : element.getAsJsonArray().elements) {
                write(item, writer);
            }
            writer.endArray();
        } else if (element.isJsonObject()) {
            writer.beginObject();
            // Members are written in the map's iteration order, each name before its value.
            for (Map.Entry<String, JsonElement2> member : element.getAsJsonObject().members.entrySet()) {
                writer.name(member.getKey());
                write(member.getValue(), writer);
            }
            writer.endObject();
        } else {
            // Covers any element that is none of the three kinds, such as a null element.
            writer.nullValue();
        }
    }
}
