/*
 * Kotlin function type that also reports its parameter count.
 */
package com.ralvovio;

import kotlin.jvm.internal.FunctionBase;

public interface ArityFunction extends FunctionBase {
    int getArity();
}
