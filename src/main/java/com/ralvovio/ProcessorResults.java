package com.ralvovio;

/**
 * Processor results, which a fixed key is handed to or filters.
 */
public interface ProcessorResults {
    interface Entry {
        interface ProcessorResult {
            /**
             * Both take the key and return an untyped result.
             */
            Object onResult(String key);

            Object filterResult(String key);
        }
    }
}
