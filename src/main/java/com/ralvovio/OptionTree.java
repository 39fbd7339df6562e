package com.ralvovio;

/**
 * A tree of options, whose entries resolve a fixed name.
 */
public interface OptionTree {
    interface Node {
        interface Entry {
            /**
             * Takes the name to resolve. What the Object holds depends on the implementation.
             */
            Object resolve(String name);
        }
    }
}
