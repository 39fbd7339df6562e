package com.ralvovio;

/**
 * A target that a pipeline's results are matched against.
 */
public interface ResultTarget {
    /**
     * Matches the whole result against this target and returns an untyped value.
     */
    Object matchesTarget(ResultPipeline.Stage.ProcessorResult result);
}
