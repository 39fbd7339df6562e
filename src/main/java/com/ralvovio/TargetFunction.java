/*
 * Adapts a MappingTarget to ArgFunction by casting the argument to MappingInput and returning
 * Mappings.apply.
 */
package com.ralvovio;

class TargetFunction implements ArgFunction {

    private final MappingTarget target;

    public TargetFunction(MappingTarget target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object input) {
        return Mappings.apply(target, (MappingInput) input);
    }
}
