/*
 * Root of a JSON tree whose type checks are instanceof tests against JsonArray2, JsonObject2,
 * JsonPrimitive2 and JsonNull2; each getAs cast succeeds only when its matching check does and
 * otherwise throws IllegalStateException. Scalar getters throw UnsupportedOperationException
 * unless a subclass overrides them, and toString serialises the element through Streams.write into
 * a lenient Gson JsonWriter.
 */
package com.ralvovio;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement2 {
    public boolean isJsonArray() {
        return this instanceof JsonArray2;
    }

    public boolean getAsBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public JsonArray2 getAsJsonArray() {
        if (isJsonArray()) {
            return (JsonArray2) this;
        }
        // The message embeds this element's JSON text via toString.
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    public JsonObject2 getAsJsonObject() {
        if (isJsonObject()) {
            return (JsonObject2) this;
        }
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public JsonPrimitive2 getAsJsonPrimitive() {
        if (isJsonPrimitive()) {
            return (JsonPrimitive2) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean isJsonNull() {
        return this instanceof JsonNull2;
    }

    public boolean isJsonObject() {
        return this instanceof JsonObject2;
    }

    public boolean isJsonPrimitive() {
        return this instanceof JsonPrimitive2;
    }

    @Override
    public String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            // Lenient mode lets the writer emit values strict JSON rejects, such as NaN.
            jsonWriter.setLenient(true);
            Streams.write(this, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            // A StringWriter does not throw IOException, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }
}
