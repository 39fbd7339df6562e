package com.ralvovio;

/**
 * A processor's output, whose results a fixed key selects or matches.
 */
public interface ProcessorOutput {
    interface Results {
        interface ProcessorResult {
            /**
             * Both take the key and return an untyped result.
             */
            Object selectByKey(String key);

            Object matchesKey(String key);
        }
    }
}
