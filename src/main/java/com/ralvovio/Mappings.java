package com.ralvovio;

/**
 * Applies mappings: apply(t, in) is the compiled form of the call t.apply(in).
 */
public final class Mappings {
    private Mappings() {
    }

    public static Object apply(MappingTarget target, MappingInput input) {
        // Passes on whatever apply returns; a null target throws NullPointerException.
        return target.apply(input);
    }
}
