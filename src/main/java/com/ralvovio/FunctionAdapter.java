package com.ralvovio;

class FunctionAdapter implements ArgFunction {
    private final Headers function;

    public FunctionAdapter(Headers function) {
        this.function = function;
    }

    @Override
    public Object invoke(Object obj) {
        return MemberLookup.lookup(this.function, (MemberScope) obj);
    }
}
