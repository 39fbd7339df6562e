package com.ralvovio;

import kotlin.jvm.functions.Function0;

/**
 * The lazy initializer of the shared DefaultBuiltIns instance.
 */
final class DefaultBuiltInsInitializer implements Function0 {
    /**
     * The class keeps no state, so this one instance can be shared.
     */
    public static final DefaultBuiltInsInitializer INSTANCE = new DefaultBuiltInsInitializer();

    private DefaultBuiltInsInitializer() {
    }

    @Override
    public Object invoke() {
        // Each call makes a new DefaultBuiltIns through createDefault; this class keeps none of
        // them.
        return DefaultBuiltIns.createDefault();
    }
}
