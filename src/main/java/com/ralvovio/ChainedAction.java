/*
 * Types a Kotlin mutable one-receiver property whose setter can also be called as a two-argument
 * function.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty1;

public interface ChainedAction extends KProperty1, KMutableProperty {

    ChainedActionFunction getSetter();

    public interface ChainedActionFunction extends KMutableProperty.Setter, Function2 {
    }
}
