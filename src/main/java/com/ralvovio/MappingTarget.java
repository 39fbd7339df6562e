package com.ralvovio;

/**
 * A target that mappings apply to: Mappings.apply(t, in) is the compiled form of t.apply(in).
 */
public interface MappingTarget {
    /**
     * Mappings.apply calls this and passes on its result unchanged.
     */
    Object apply(MappingInput input);
}
