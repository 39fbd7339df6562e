/*
 * Captures an okio Source and Options, and at each invoke passes both to ValueLoader.load and
 * returns its result.
 */
package com.ralvovio;

import okio.Options;
import okio.Source;

class ValueSupplier implements NullaryFunction {
    private final Source source;
    private final Options options;

    public ValueSupplier(Source source, Options options) {
        this.source = source;
        this.options = options;
    }

    @Override
    public Object invoke() {
        return ValueLoader.load(this.source, this.options);
    }
}
