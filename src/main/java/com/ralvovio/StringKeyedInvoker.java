/*
 * Adapts StringProcessor.matchesKey to ArgFunction with a fixed key, casting each argument to
 * ProcessorResult.
 */
package com.ralvovio;

class StringKeyedInvoker implements ArgFunction {
    private final String key;

    public StringKeyedInvoker(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object result) {
        return StringProcessor.matchesKey(this.key, (ProcessorOutput.Results.ProcessorResult) result);
    }
}
