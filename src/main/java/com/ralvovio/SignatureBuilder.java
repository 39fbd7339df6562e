package com.ralvovio;

/**
 * A signature builder's scope, whose entries a fixed name is applied to or looked up in.
 */
public interface SignatureBuilder {
    interface Scope {
        interface Entry {
            /**
             * Both take the name and return an untyped result.
             */
            Object applyNamed(String name);

            Object lookupNamed(String name);
        }
    }
}
