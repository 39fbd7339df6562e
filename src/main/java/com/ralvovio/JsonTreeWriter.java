package com.ralvovio;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link JsonWriter} that builds a tree of JSON elements instead of writing text.
 * The result is returned by {@link #get()}.
 */
public final class JsonTreeWriter extends JsonWriter {
    /**
     * The superclass needs a Writer, but this class only builds a tree; any text write, flush or
     * close on it fails with AssertionError.
     */
    private static final Writer UNWRITABLE_WRITER = new Writer() {
        @Override public void write(char[] buffer, int offset, int counter) {
            throw new AssertionError();
        }
        @Override public void flush() {
            throw new AssertionError();
        }
        @Override public void close() {
            throw new AssertionError();
        }
    };

    /** Added to the stack once the writer has been closed. */
    private static final JsonPrimitive2 CLOSED = new JsonPrimitive2("closed");

    /** Arrays and objects that are still open. */
    private final List stack = new ArrayList<>();

    /**
     * The name of the next JSON object property. This is non-null between a call to
     * {@link #name(String)} and the next call that writes a non-name value.
     */
    private String pendingName;

    /** The top-level value written to this writer. */
    private JsonElement2 product = JsonNull2.INSTANCE;

    public JsonTreeWriter() {
        super(UNWRITABLE_WRITER);
    }

    /** Returns the top-level element; fails if an array or object is still open. */
    public JsonElement2 get() {
        // After close the stack holds CLOSED, so this throws then too.
        if (!stack.isEmpty()) {
            throw new IllegalStateException(
                    "Expected one JSON element but was " + stack);
        }
        return product;
    }

    /**
     * A null value under a name is dropped unless serializeNulls is on, but the name is cleared
     * either way. At top level a later value replaces the earlier one. Inside an object without a
     * name this throws.
     */
    private void put(JsonElement2 value) {
        if (pendingName != null) {
            if (!value.isJsonNull() || getSerializeNulls()) {
                // The cast holds because name only sets pendingName while an object is on top.
                JsonObject2 object = (JsonObject2) peek();
                object.add(pendingName, value);
            }
            pendingName = null;

        } else if (stack.isEmpty()) {
            product = value;

        } else {
            JsonElement2 element = peek();
            if (element instanceof JsonArray2) {
                ((JsonArray2) element).add(value);
            } else {
                throw new IllegalStateException();
            }
        }
    }

    /** Returns the element on the top of the stack. */
    private JsonElement2 peek() {
        return (JsonElement2) stack.get(stack.size() - 1);
    }

    /**
     * Begins encoding a new array. Each call to this method must be paired with
     * a call to {@link #endArray}.
     *
     * @return a reference to this object.
     */
    @Override
    public JsonWriter beginArray() {
        JsonArray2 array = new JsonArray2();
        // Attach to the parent first, then push, so following values go inside the new array.
        put(array);
        stack.add(array);
        return this;
    }

    /**
     * Ends the current array. This call must be properly paired with a call to
     * {@link #beginArray}.
     *
     * @return a reference to this object.
     */
    @Override
    public JsonWriter endArray() {
        // Throws while a name still waits for its value.
        if (stack.isEmpty() || pendingName != null) {
            throw new IllegalStateException();
        }
        JsonElement2 element = peek();
        if (element instanceof JsonArray2) {
            stack.remove(stack.size() - 1);
            return this;
        }
        throw new IllegalStateException();
    }

    /**
     * Begins encoding a new object. Each call to this method must be paired
     * with a call to {@link #endObject}.
     *
     * @return a reference to this object.
     */
    @Override
    public JsonWriter beginObject() {
        // Attach to the parent first, then push, so following names and values go inside the new
        // object.
        JsonObject2 object = new JsonObject2();
        put(object);
        stack.add(object);
        return this;
    }

    /**
     * Ends the current object. This call must be properly paired with a call to
     * {@link #beginObject}.
     *
     * @return a reference to this object.
     */
    @Override
    public JsonWriter endObject() {
        if (stack.isEmpty() || pendingName != null) {
            throw new IllegalStateException();
        }
        JsonElement2 element = peek();
        if (element instanceof JsonObject2) {
            stack.remove(stack.size() - 1);
            return this;
        }
        throw new IllegalStateException();
    }

    /**
     * Encodes the property name.
     *
     * @param name the name of the forthcoming value.
     * @return a reference to this object.
     */
    @Override
    public JsonWriter name(String name) {
        // A second name before a value throws, as does a name outside an object.
        if (stack.isEmpty() || pendingName != null) {
            throw new IllegalStateException();
        }
        JsonElement2 element = peek();
        if (element instanceof JsonObject2) {
            pendingName = name;
            return this;
        }
        throw new IllegalStateException();
    }

    /**
     * Encodes {@code value}.
     *
     * @param value the literal string value, or null to encode a null literal.
     * @return a reference to this object.
     */
    @Override
    public JsonWriter value(String value) {
        if (value == null) {
            return nullValue();
        }
        put(new JsonPrimitive2(value));
        return this;
    }


    /**
     * Encodes {@code null}.
     *
     * @return a reference to this object.
     */
    @Override
    public JsonWriter nullValue() {
        put(JsonNull2.INSTANCE);
        return this;
    }

    @Override
    public JsonWriter value(boolean value) {
        put(new JsonPrimitive2(Boolean.valueOf(value)));
        return this;
    }

    @Override
    public JsonWriter value(Boolean value) {
        if (value == null) {
            return nullValue();
        }
        put(new JsonPrimitive2(value));
        return this;
    }

    @Override
    public JsonWriter value(long value) {
        put(new JsonPrimitive2(Long.valueOf(value)));
        return this;
    }

    @Override
    public JsonWriter value(Number value) {
        if (value == null) {
            return nullValue();
        }
        // Only lenient mode stores NaN and infinities.
        if (!isLenient()) {
            double d = value.doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new IllegalArgumentException("JSON forbids NaN and infinities: " + value);
            }
        }
        put(new JsonPrimitive2(value));
        return this;
    }

    @Override
    public JsonWriter value(double value) {
        if (!isLenient() && (Double.isNaN(value) || Double.isInfinite(value))) {
            throw new IllegalArgumentException("JSON forbids NaN and infinities: " + value);
        }
        put(new JsonPrimitive2(Double.valueOf(value)));
        return this;
    }

    /**
     * Nothing is buffered, so there is nothing to flush.
     */
    @Override
    public void flush() {
    }

    @Override
    public void close() throws IOException {
        // Pushing CLOSED makes every later write, name or end call throw IllegalStateException,
        // because the top is neither an array nor an object.
        if (!stack.isEmpty()) {
            throw new IOException("Incomplete document");
        }
        stack.add(CLOSED);
    }

}
