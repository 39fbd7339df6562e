package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public final class TypeUtils {
    private TypeUtils() {
    }

    /**
     * Pairs a type with its enhancement, always on the innermost origin. A missing or identical
     * enhancement leaves the type as it is; the tree's own simple types get an
     * EnhancedForWarningsType, any other type kotlin-reflect's own wrapper.
     */
    public static UnwrappedType wrapEnhancement(UnwrappedType type, KotlinType enhancement) {
        // Unwrapping first means enhancements never nest; the new enhancement replaces the old
        // one.
        if (type instanceof TypeWithEnhancement) {
            return wrapEnhancement(((TypeWithEnhancement) type).getOrigin(), enhancement);
        }
        // A null or equal enhancement adds nothing, so the origin comes back unwrapped.
        if (enhancement == null || enhancement.equals(type)) {
            return type;
        }
        // Checked before the kotlin-reflect fallback, so the tree's own types never get the
        // library wrapper.
        if (type instanceof AbstractKotlinType) {
            return new EnhancedForWarningsType((AbstractKotlinType) type, enhancement);
        }
        return TypeWithEnhancementKt.wrapEnhancement(type, enhancement);
    }
}
