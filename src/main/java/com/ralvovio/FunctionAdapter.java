package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

class FunctionAdapter implements ArgFunction {
    private final Name function;

    public FunctionAdapter(Name function) {
        this.function = function;
    }

    @Override
    public Object invoke(Object obj) {
        return ((MemberScope) obj).getContributedFunctions(this.function, NoLookupLocation.FROM_REFLECTION);
    }
}
