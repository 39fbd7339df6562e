package com.ralvovio;

/**
 * Reads descriptors: parse(d) is the compiled form of the call d.parse().
 */
public final class DescriptorParser {
    private DescriptorParser() {
    }

    public static Object parse(Descriptor descriptor) {
        // Calls straight through, so a null descriptor throws NullPointerException.
        return descriptor.parse();
    }
}
