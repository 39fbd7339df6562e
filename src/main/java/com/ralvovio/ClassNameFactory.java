/*
 * Static factories that each wrap a string in a new NameSpec.Simple. All eight methods have
 * identical bodies, so any of them gives the same result for the same input.
 */
package com.ralvovio;

public abstract class ClassNameFactory {
    /**
     * Every call builds a fresh object; nothing is cached or shared.
     */
    public static final NameSpec.Simple create(String string) {
        return new NameSpec.Simple(string);
    }

    public static final NameSpec.Simple of(String string) {
        return new NameSpec.Simple(string);
    }

    public static final NameSpec.Simple from(String string) {
        return new NameSpec.Simple(string);
    }

    public static final NameSpec.Simple wrap(String string) {
        return new NameSpec.Simple(string);
    }

    public static final NameSpec.Simple newName(String string) {
        return new NameSpec.Simple(string);
    }

    public static final NameSpec.Simple valueOf(String string) {
        return new NameSpec.Simple(string);
    }

    public static final NameSpec.Simple named(String string) {
        return new NameSpec.Simple(string);
    }

    public static final NameSpec.Simple make(String string) {
        return new NameSpec.Simple(string);
    }
}
