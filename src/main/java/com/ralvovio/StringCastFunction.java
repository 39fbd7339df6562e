/*
 * Shared function object that casts its argument to String and passes it to
 * StringConverter.convert.
 */
package com.ralvovio;

class StringCastFunction implements ArgFunction {
    public static final StringCastFunction INSTANCE = new StringCastFunction();

    public StringCastFunction() {}

    @Override public Object invoke(Object p1) {
        return StringConverter.convert((String) p1);
    }
}
