package com.ralvovio;

/**
 * A JSON string, boolean or number in the JsonElement2 tree.
 */
public final class JsonPrimitive2 extends JsonElement2 {
    /**
     * Holds whichever String, Boolean or Number was given; a null argument is stored as is.
     */
    final Object value;

    public JsonPrimitive2(String value) {
        this.value = value;
    }

    public JsonPrimitive2(Boolean value) {
        this.value = value;
    }

    public JsonPrimitive2(Number value) {
        this.value = value;
    }
}
