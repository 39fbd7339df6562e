/*
 * Decides how a JSON encoder writes a value, based on the kind of its descriptor. Map keys are
 * first reduced to the descriptor that actually carries them, following contextual lookups and
 * inline wrappers, before their kind is checked.
 */
package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.internal.JsonExceptionsKt;
import kotlinx.serialization.json.internal.WriteMode;
import kotlinx.serialization.modules.SerializersModule;

public abstract class SerialKindResolver {
    /**
     * Contextual kinds resolve through the module and recurse; if the lookup fails, the contextual
     * descriptor itself is returned. Inline types recurse into their single element, so an inline
     * class over String ends at String's descriptor.
     */
    public static final SerialDescriptor resolveCarrier(SerialDescriptor type, SerializersModule module) {
        SerialDescriptor contextual;
        SerialDescriptor resolved;
        if (Intrinsics.areEqual(type.getKind(), SerialKind.CONTEXTUAL.INSTANCE)) {
            if ((contextual = DescriptorUtils.resolveTypeAlias(module, type)) != null && (resolved = resolveCarrier(contextual, module)) != null) {
                return resolved;
            }
        } else if (type.isInline()) {
            return resolveCarrier(type.getElementDescriptor(0), module);
        }
        return type;
    }

    public static final WriteMode selectMode(Json json, SerialDescriptor type) {
        SerialKind kind = type.getKind();
        if (kind instanceof PolymorphicKind) {
            return WriteMode.POLY_OBJ;
        }
        if (Intrinsics.areEqual(kind, StructureKind.LIST.INSTANCE)) {
            return WriteMode.LIST;
        }
        if (Intrinsics.areEqual(kind, StructureKind.MAP.INSTANCE)) {
            SerialDescriptor keyType = resolveCarrier(type.getElementDescriptor(0), json.getSerializersModule());
            SerialKind keyKind = keyType.getKind();
            // Primitive or enum keys, such as Int or an inline class wrapping String, become
            // object keys. Other keys need the structured-map-keys setting, which switches the map
            // to list mode; otherwise an invalid key kind exception is thrown.
            if ((keyKind instanceof PrimitiveKind) || Intrinsics.areEqual(keyKind, SerialKind.ENUM.INSTANCE)) {
                return WriteMode.MAP;
            }
            if (json.getConfiguration().getAllowStructuredMapKeys()) {
                return WriteMode.LIST;
            }
            throw JsonExceptionsKt.InvalidKeyKindException(keyType);
        }
        return WriteMode.OBJ;
    }
}
