package com.ralvovio;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public abstract class ReferenceKt {

    /**
     * Unchecked cast; it throws ClassCastException unless isTypeRef is true.
     */
    public static final FlexibleType asTypeRef(KotlinType _this) {
        UnwrappedType typeRef = _this.unwrap();
        return (FlexibleType) typeRef;
    }

    public static final boolean isTypeRef(KotlinType _this) {
        return _this.unwrap() instanceof FlexibleType;
    }

    /**
     * A class ref yields its upper bound and a plain descriptor yields itself. Any other type
     * throws NoWhenBranchMatchedException.
     */
    public static final SimpleType resolveUpperBound(KotlinType _this) {
        UnwrappedType typeRef = _this.unwrap();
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
     * Same as resolveUpperBound, but takes the lower bound of a class ref.
     */
    public static final SimpleType resolveLowerBound(KotlinType _this) {
        UnwrappedType typeRef = _this.unwrap();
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
