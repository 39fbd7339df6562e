/*
 * Kotlin function type that takes no arguments and returns one value.
 */
package com.ralvovio;

import kotlin.Function;

public interface NullaryFunction extends Function {
    Object invoke();
}
