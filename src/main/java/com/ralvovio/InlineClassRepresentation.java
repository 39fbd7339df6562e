package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;

/**
 * Names the single underlying property and its type.
 */
public final class InlineClassRepresentation extends RepresentationBase {

    private final Key underlyingPropertyName;
    private final KotlinType underlyingType;

    public InlineClassRepresentation(Key underlyingPropertyName, KotlinType underlyingType) {
        super(null);
        this.underlyingPropertyName = underlyingPropertyName;
        this.underlyingType = underlyingType;
    }

    public final Key getUnderlyingPropertyName() {
        return this.underlyingPropertyName;
    }

    public final KotlinType getUnderlyingType() {
        return this.underlyingType;
    }

    @Override
    public boolean containsPropertyWithName(Key desc) {
        // Returns true only for the underlying property name.
        return Intrinsics.areEqual(this.underlyingPropertyName, desc);
    }

    @Override
    public String toString() {
        return "InlineClassRepresentation(underlyingPropertyName=" + this.underlyingPropertyName + ", underlyingType=" + this.underlyingType + ')';
    }
}
