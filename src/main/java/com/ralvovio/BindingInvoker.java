/*
 * A one-argument function that captures a type constructor, an argument list, attributes, a
 * nullability flag and a member scope. When invoked, it hands them with the given refiner to
 * ReturnBinder.bind and returns that result.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

import java.util.List;

class BindingInvoker implements ArgFunction {
    private final TypeConstructor constructor;
    private final List arguments;
    private final TypeAttributes attributes;
    private final boolean nullable;
    private final MemberScope memberScope;

    /**
     * The arguments list is kept by reference, so later changes the caller makes to that list
     * object are seen by bind.
     */
    public BindingInvoker(TypeConstructor constructor, List arguments, TypeAttributes attributes, boolean nullable, MemberScope memberScope) {
        this.constructor = constructor;
        this.arguments = arguments;
        this.attributes = attributes;
        this.nullable = nullable;
        this.memberScope = memberScope;
    }

    @Override
    public Object invoke(Object refiner) {
        // The argument must be a KotlinTypeRefiner or the cast throws. The other five arguments are
        // fixed at construction.
        return ReturnBinder.bind(constructor, arguments, attributes, nullable, memberScope, (KotlinTypeRefiner) refiner);
    }
}
