package com.ralvovio;

/**
 * Defers ContextSink.resolve with the owner and both references until invoke.
 */
class TripleArgThunk implements NullaryFunction {
    private final ContextSink owner;
    private final SourceRef rfArg;
    private final TargetRef cbArg;
    public TripleArgThunk(ContextSink owner, SourceRef arg, TargetRef arg1) { this.owner = owner; this.rfArg = arg; this.cbArg = arg1; }
    @Override public Object invoke() { return ContextSink.resolve(owner, rfArg, cbArg); }
}
