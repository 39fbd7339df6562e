/*
 * Maps serial descriptors back to their captured Kotlin classes and uses that class to find a
 * contextual serializer in a module.
 */
package com.ralvovio;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.SerialDescriptorForNullable;
import kotlinx.serialization.modules.SerializersModule;

public abstract class DescriptorUtils {
    /**
     * Nullable wrappers are peeled off recursively, so a nullable descriptor yields the class of
     * the descriptor it wraps.
     */
    public static final KClass asClassReference(SerialDescriptor type) {
        if (type instanceof SerialDescriptorForNullable) {
            return asClassReference(((SerialDescriptorForNullable) type).getOriginal$kotlinx_serialization_core());
        }
        return ContextAwareKt.getCapturedKClass(type);
    }

    /**
     * Returns null when no class was captured or when the module has no contextual serializer for
     * that class. The lookup passes an empty type-argument list.
     */
    public static final SerialDescriptor resolveTypeAlias(SerializersModule module, SerialDescriptor type) {
        KClass kClass = asClassReference(type);
        if (kClass != null) {
            KSerializer serializer = module.getContextual(kClass, CollectionsKt.emptyList());
            if (serializer != null) {
                return serializer.getDescriptor();
            }
            return null;
        }
        return null;
    }
}
