/*
 * Describes an inline class by the name and Kotlin type of its underlying property, passing null
 * to the RepresentationBase constructor. containsPropertyWithName answers true only for a name
 * equal to the stored one, compared with Intrinsics.areEqual, which also treats two nulls as
 * equal. toString lists both values.
 */
package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class InlineClassRepresentation extends RepresentationBase {

    private final Name underlyingPropertyName;
    private final KotlinType underlyingType;

    public InlineClassRepresentation(Name underlyingPropertyName, KotlinType underlyingType) {
        super(null);
        this.underlyingPropertyName = underlyingPropertyName;
        this.underlyingType = underlyingType;
    }

    public final Name getUnderlyingPropertyName() {
        return this.underlyingPropertyName;
    }

    public final KotlinType getUnderlyingType() {
        return this.underlyingType;
    }

    @Override
    public boolean containsPropertyWithName(Name desc) {
        return Intrinsics.areEqual(this.underlyingPropertyName, desc);
    }

    @Override
    public String toString() {
        return "InlineClassRepresentation(underlyingPropertyName=" + this.underlyingPropertyName + ", underlyingType=" + this.underlyingType + ')';
    }
}
