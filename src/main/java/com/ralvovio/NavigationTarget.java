/*
 * Links a Kotlin callable to a source function that can return a target again.
 */
package com.ralvovio;

import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;

public interface NavigationTarget extends KCallable {
    TargetSource getSource();

    interface TargetHolder {
        NavigationTarget getTarget();
    }

    interface TargetSource extends TargetHolder, KFunction {
    }
}
