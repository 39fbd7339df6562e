package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

import java.util.List;

class BindingInvoker implements ArgFunction {
    private final TypeConstructor owner;
    private final List list;
    private final TypeAttributes info;
    private final boolean flag;
    private final MemberScope scope;

    public BindingInvoker(TypeConstructor bindingOwner, List resolutionPath, TypeAttributes requestInfo, boolean isStatic, MemberScope scope) {
        this.owner = bindingOwner;
        this.list = resolutionPath;
        this.info = requestInfo;
        this.flag = isStatic;
        this.scope = scope;
    }

    @Override
    public Object invoke(Object dependencyClass) {
        // The argument must be a ValueHolder or the cast throws. The other four arguments are
        // fixed at construction.
        return ReturnBinder.bind(owner, list, info, flag, scope, (KotlinTypeRefiner) dependencyClass);
    }
}
