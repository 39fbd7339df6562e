/*
 * One-argument function type whose invoke takes and returns Object.
 */
package com.ralvovio;

import kotlin.Function;

public interface ArgFunction extends Function {
    Object invoke(Object obj);
}
