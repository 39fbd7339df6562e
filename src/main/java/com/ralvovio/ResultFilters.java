package com.ralvovio;

/**
 * Matches a pipeline's results: each call is the compiled form of the call on its owner.
 */
public final class ResultFilters {
    private ResultFilters() {
    }

    public static Object matchesKey(String key, ResultPipeline.Stage.ProcessorResult result) {
        return result.matchesKey(key);
    }

    /**
     * The roles swap here: the target is the receiver and the result is its argument.
     */
    public static Object matchesTarget(ResultTarget target, ResultPipeline.Stage.ProcessorResult result) {
        return target.matchesTarget(result);
    }
}
