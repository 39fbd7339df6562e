/*
 * Function object bound to a name that casts its argument to a scope entry and forwards both to
 * StringProcessor.lookupNamed.
 */
package com.ralvovio;

class NamedLookupFunction implements ArgFunction {
    private final String name;
    public NamedLookupFunction(String name) { this.name = name; }
    @Override public Object invoke(Object entry) {
        return StringProcessor.lookupNamed(name, (SignatureBuilder.Scope.Entry) entry);
    }
}
