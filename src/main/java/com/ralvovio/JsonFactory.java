package com.ralvovio;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

/**
 * The default-argument form of kotlinx.serialization's Json { } builder, which javac cannot reach
 * through Kotlin's synthetic Json$default. Bit 0 of mask set means "from" was left out and is
 * Json.Default.
 */
public final class JsonFactory {
    private JsonFactory() {
    }

    /**
     * The last argument is never read.
     */
    public static Json create(Json from, Function1<? super JsonBuilder, Unit> builder, int mask, Object unused) {
        // Only bit 0 of mask is read. Mask 1 starts from Json.Default whatever from holds; mask 0
        // starts from the given instance.
        return JsonKt.Json((mask & 1) != 0 ? Json.Default : from, builder);
    }
}
