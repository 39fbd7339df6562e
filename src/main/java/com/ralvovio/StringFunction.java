/*
 * Adapts a string key to ArgFunction, returning ResultFilters.matchesKey for the key and the
 * argument cast to ProcessorResult.
 */
package com.ralvovio;

class StringFunction implements ArgFunction {

    private final String key;

    public StringFunction(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object result) {
        return ResultFilters.matchesKey(key, (ResultPipeline.Stage.ProcessorResult) result);
    }
}
