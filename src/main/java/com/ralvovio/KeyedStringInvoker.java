/*
 * Adapts StringProcessor.selectByKey to ArgFunction with a fixed key, casting each argument to
 * ProcessorResult.
 */
package com.ralvovio;

class KeyedStringInvoker implements ArgFunction {
    private final String key;

    public KeyedStringInvoker(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object result) {
        return StringProcessor.selectByKey(this.key, (ProcessorOutput.Results.ProcessorResult) result);
    }
}
