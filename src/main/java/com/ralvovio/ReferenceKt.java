package com.ralvovio;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public abstract class ReferenceKt {

    /**
     * Unchecked cast; it throws ClassCastException unless isFlexible is true.
     */
    public static final FlexibleType asFlexibleType(KotlinType type) {
        return (FlexibleType) type.unwrap();
    }

    public static final boolean isFlexible(KotlinType type) {
        return type.unwrap() instanceof FlexibleType;
    }

    /**
     * A flexible type yields its upper bound and a simple type yields itself. Any other type
     * throws NoWhenBranchMatchedException.
     */
    public static final SimpleType resolveUpperBound(KotlinType type) {
        UnwrappedType typeRef = type.unwrap();
        SimpleType descriptor;
        if (typeRef instanceof FlexibleType) {
            descriptor = ((FlexibleType) typeRef).getUpperBound();
        } else {
            if (!(typeRef instanceof SimpleType)) {
                throw new NoWhenBranchMatchedException();
            }
            descriptor = (SimpleType) typeRef;
        }
        return descriptor;
    }

    /**
     * Same as resolveUpperBound, but takes the lower bound of a flexible type.
     */
    public static final SimpleType resolveLowerBound(KotlinType type) {
        UnwrappedType typeRef = type.unwrap();
        SimpleType descriptor;
        if (typeRef instanceof FlexibleType) {
            descriptor = ((FlexibleType) typeRef).getLowerBound();
        } else {
            if (!(typeRef instanceof SimpleType)) {
                throw new NoWhenBranchMatchedException();
            }
            descriptor = (SimpleType) typeRef;
        }
        return descriptor;
    }

}
