/*
 * Deferred call that captures an owner plus source and target references. invoke passes all three
 * to ContextSink.resolve and returns the result.
 */
package com.ralvovio;

class TripleArgThunk implements NullaryFunction {
    private final ContextSink owner;
    private final SourceRef source;
    private final TargetRef target;
    public TripleArgThunk(ContextSink owner, SourceRef source, TargetRef target) { this.owner = owner; this.source = source; this.target = target; }
    @Override public Object invoke() { return ContextSink.resolve(owner, source, target); }
}
