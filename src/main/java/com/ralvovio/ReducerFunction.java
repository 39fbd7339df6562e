/*
 * Types a navigation target that is also a two-argument function, combining two values into one.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function2;

public interface ReducerFunction extends NavigationTarget, Function2 {
    ReducerFunctionScope getSource();

    Object combine(Object a, Object b);

    public interface ReducerFunctionScope extends NavigationTarget.TargetSource, Function2 {
    }
}
