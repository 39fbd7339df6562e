/*
 * Binds a name once; each invoke casts its argument to OptionTree.Node.Entry and returns
 * NameResolver.resolve's result.
 */
package com.ralvovio;

class NamedCallback implements ArgFunction {
    private final String name;

    public NamedCallback(String name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object entry) {
        return NameResolver.resolve(name, (OptionTree.Node.Entry) entry);
    }
}
