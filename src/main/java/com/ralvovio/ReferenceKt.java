package com.ralvovio;

import kotlin.NoWhenBranchMatchedException;

public abstract class ReferenceKt {

    /**
     * Unchecked cast; it throws ClassCastException unless isTypeRef is true.
     */
    public static final ClassTypeRef asTypeRef(TypeHolder _this) {
        TypeRef typeRef = _this.getTypeBase();
        return (ClassTypeRef) typeRef;
    }

    public static final boolean isTypeRef(TypeHolder _this) {
        return _this.getTypeBase() instanceof ClassTypeRef;
    }

    /**
     * A class ref yields its upper bound and a plain descriptor yields itself. Any other type
     * throws NoWhenBranchMatchedException.
     */
    public static final TypeDescriptor resolveUpperBound(TypeHolder _this) {
        TypeRef typeRef = _this.getTypeBase();
        TypeDescriptor descriptor;
        if (typeRef instanceof ClassTypeRef) {
            descriptor = ((ClassTypeRef) typeRef).getUpperBound();
        } else {
            if (!(typeRef instanceof TypeDescriptor)) {
                throw new NoWhenBranchMatchedException();
            }
            descriptor = (TypeDescriptor) typeRef;
        }
        return descriptor;
    }

    /**
     * Same as resolveUpperBound, but takes the lower bound of a class ref.
     */
    public static final TypeDescriptor resolveLowerBound(TypeHolder _this) {
        TypeRef typeRef = _this.getTypeBase();
        TypeDescriptor descriptor;
        if (typeRef instanceof ClassTypeRef) {
            descriptor = ((ClassTypeRef) typeRef).getLowerBound();
        } else {
            if (!(typeRef instanceof TypeDescriptor)) {
                throw new NoWhenBranchMatchedException();
            }
            descriptor = (TypeDescriptor) typeRef;
        }
        return descriptor;
    }

}
