package com.ralvovio;

/**
 * Resolves names: resolve(name, e) is the compiled form of the call e.resolve(name).
 */
public final class NameResolver {
    private NameResolver() {
    }

    public static Object resolve(String name, OptionTree.Node.Entry entry) {
        // The name is passed to the entry; a null entry throws NullPointerException.
        return entry.resolve(name);
    }
}
