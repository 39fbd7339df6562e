package com.ralvovio;

/**
 * A descriptor that DescriptorParser reads.
 */
public interface Descriptor {
    /**
     * DescriptorParser passes on whatever this returns, unchanged.
     */
    Object parse();
}
