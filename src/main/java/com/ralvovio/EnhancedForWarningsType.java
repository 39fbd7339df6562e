/*
 * Pairs a Kotlin type, the origin held as delegate, with an enhancement type and carries the pair
 * through type transformations. Nullability changes apply to both halves, attribute changes apply
 * only to the origin, and each result is rewrapped by TypeUtils.wrapEnhancement. Refining and
 * replacing the delegate build new instances, and both fields stay fixed after construction. The
 * SimpleType-typed overrides forward to their AbstractKotlinType-typed counterparts.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public final class EnhancedForWarningsType extends DelegatingType implements TypeWithEnhancement {
    private final AbstractKotlinType delegate;
    private final KotlinType enhancement;

    public EnhancedForWarningsType(AbstractKotlinType origin, KotlinType enhancement) {
        this.delegate = origin;
        this.enhancement = enhancement;
    }

    @Override
    public KotlinType getEnhancement() {
        return enhancement;
    }

    @Override
    public AbstractKotlinType makeNullableAs(boolean nullable) {
        // The cast requires wrapEnhancement to return an AbstractKotlinType; any other result
        // throws ClassCastException.
        return (AbstractKotlinType) TypeUtils.wrapEnhancement(getOrigin().makeNullableAs(nullable), getEnhancement().unwrap().makeNullableAsSpecified(nullable));
    }

    @Override
    public SimpleType makeNullableAsSpecified(boolean nullable) {
        return makeNullableAs(nullable);
    }

    @Override
    protected AbstractKotlinType getDelegate() {
        return delegate;
    }

    @Override
    public AbstractKotlinType withAttributes(TypeAttributes attributes) {
        // Only the origin receives the new attributes; the enhancement is passed through
        // unchanged.
        return (AbstractKotlinType) TypeUtils.wrapEnhancement(getOrigin().withAttributes(attributes), getEnhancement());
    }

    @Override
    public EnhancedForWarningsType refineWith(KotlinTypeRefiner refiner) {
        // Both the delegate and the enhancement are refined with the same refiner.
        return new EnhancedForWarningsType((AbstractKotlinType) refiner.refineType(getDelegate()), refiner.refineType(getEnhancement()));
    }

    @Override
    public AbstractKotlinType getOrigin() {
        return getDelegate();
    }

    @Override
    public EnhancedForWarningsType replaceDelegate(AbstractKotlinType delegate) {
        // Keeps the current enhancement and swaps only the origin.
        return new EnhancedForWarningsType(delegate, getEnhancement());
    }

    @Override
    public SimpleType refine(KotlinTypeRefiner refiner) {
        return refineWith(refiner);
    }

    @Override
    public SimpleType replaceAttributes(TypeAttributes attributes) {
        return withAttributes(attributes);
    }

    @Override
    public String toString() {
        // With origin O and enhancement E this yields [@EnhancedForWarnings(E)] O.
        return "[@EnhancedForWarnings(" + getEnhancement() + ")] " + getOrigin();
    }
}
