/*
 * Throws a checked exception without any throws clause at the call site.
 */
package com.ralvovio;

public abstract class SneakyThrow {
    public static void sneakyThrow(Exception e) { throwUnchecked(e); }

    // Rethrows any throwable without declaring it
    private static void throwUnchecked(Throwable t) {
        try { throw t; }
        catch (Throwable th) { throw rethrow(th); }
    }

    /**
     * The cast is erased, so the original throwable propagates, while T is inferred as unchecked.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
