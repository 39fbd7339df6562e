/*
 * A type projection with out variance over the nullable Any type taken from the given built-ins,
 * and it reports itself as a star projection. Refining returns this same instance, because nothing
 * in it depends on the refiner.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionBase;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

/**
 * 协变类型，out T；
 */
public final class OutTypeProjection extends TypeProjectionBase {

    private final KotlinType type;

    /**
     * The type is read from the built-ins once, at construction.
     */
    public OutTypeProjection(KotlinBuiltIns builtIns) {
        this.type = builtIns.getNullableAnyType();
    }

    
    @Override
    public Variance getProjectionKind() {
        return Variance.OUT_VARIANCE;
    }

    
    @Override
    public KotlinType getType() {
        return this.type;
    }

    
    @Override
    public TypeProjection refine(KotlinTypeRefiner kotlinTypeRefiner) {
        return this;
    }

    /**
     * Out over nullable Any accepts any type argument, which matches what a star projection allows
     * when reading.
     */
    @Override
    public boolean isStarProjection() {
        return true;
    }
}
