package com.ralvovio;

/**
 * The JSON null in the JsonElement2 tree.
 */
public final class JsonNull2 extends JsonElement2 {
    /**
     * The class has no state, so this shared instance stands for every JSON null.
     */
    public static final JsonNull2 INSTANCE = new JsonNull2();
}
