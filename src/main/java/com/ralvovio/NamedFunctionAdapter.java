/*
 * Function object bound to a name that casts its argument to a scope entry and forwards both to
 * StringProcessor.applyNamed.
 */
package com.ralvovio;

class NamedFunctionAdapter implements ArgFunction {
    private final String name;
    public NamedFunctionAdapter(String name) { this.name = name; }
    @Override public Object invoke(Object entry) {
        return StringProcessor.applyNamed(name, (SignatureBuilder.Scope.Entry) entry);
    }
}
