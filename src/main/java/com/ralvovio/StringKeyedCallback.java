/*
 * Binds a fixed string key and forwards each ProcessorResult argument, with that key, to
 * StringProcessor.onResult.
 */
package com.ralvovio;

import com.ralvovio.ProcessorResults.Entry.ProcessorResult;

class StringKeyedCallback implements ArgFunction {
    private final String key;

    public StringKeyedCallback(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object result) {
        return StringProcessor.onResult(this.key, (ProcessorResult) result);
    }
}
