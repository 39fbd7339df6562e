/*
 * Marker interface extending Kotlin's Function; it declares no members of its own.
 */
package com.ralvovio;

import kotlin.Function;

public interface Lazy2 extends Function {
}
