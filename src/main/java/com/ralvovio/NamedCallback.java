package com.ralvovio;

class NamedCallback implements ArgFunction {
    private final String name;

    public NamedCallback(String s) {
        name = s;
    }

    @Override
    public Object invoke(Object input) {
        // Input must be an OptionTree.Node.Entry, otherwise the cast throws ClassCastException.
        return NameResolver.resolve(name, (OptionTree.Node.Entry) input);
    }
}
