/*
 * Function object that takes a MemberScope and returns the functions it contributes under one
 * fixed name, looked up with FROM_REFLECTION.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

class FunctionAdapter implements ArgFunction {
    private final Name name;

    public FunctionAdapter(Name name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object obj) {
        return ((MemberScope) obj).getContributedFunctions(this.name, NoLookupLocation.FROM_REFLECTION);
    }
}
