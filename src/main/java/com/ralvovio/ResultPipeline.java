package com.ralvovio;

/**
 * A pipeline's stages, whose results a fixed key matches.
 */
public interface ResultPipeline {
    interface Stage {
        interface ProcessorResult {
            /**
             * Takes the key. What it returns depends on the implementation.
             */
            Object matchesKey(String key);
        }
    }
}
