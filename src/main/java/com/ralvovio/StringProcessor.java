package com.ralvovio;

/**
 * Hands a fixed key or name to the result or entry it is called with: each call is the compiled
 * form of the call on that argument.
 */
public final class StringProcessor {
    private StringProcessor() {
    }

    /**
     * The fixed string comes first and the receiver second; a null receiver throws
     * NullPointerException.
     */
    public static Object selectByKey(String key, ProcessorOutput.Results.ProcessorResult result) {
        return result.selectByKey(key);
    }

    public static Object matchesKey(String key, ProcessorOutput.Results.ProcessorResult result) {
        return result.matchesKey(key);
    }

    public static Object onResult(String key, ProcessorResults.Entry.ProcessorResult result) {
        return result.onResult(key);
    }

    public static Object filterResult(String key, ProcessorResults.Entry.ProcessorResult result) {
        return result.filterResult(key);
    }

    /**
     * Same order as above: the name first, then the entry it is applied to.
     */
    public static Object applyNamed(String name, SignatureBuilder.Scope.Entry entry) {
        return entry.applyNamed(name);
    }

    public static Object lookupNamed(String name, SignatureBuilder.Scope.Entry entry) {
        return entry.lookupNamed(name);
    }
}
