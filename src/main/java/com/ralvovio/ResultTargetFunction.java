/*
 * Adapts a ResultTarget to ArgFunction: invoke casts its argument to a ProcessorResult and returns
 * ResultFilters.matchesTarget for the target.
 */
package com.ralvovio;

class ResultTargetFunction implements ArgFunction {

    private final ResultTarget target;

    public ResultTargetFunction(ResultTarget target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object result) {
        return ResultFilters.matchesTarget(target, (ResultPipeline.Stage.ProcessorResult) result);
    }
}
