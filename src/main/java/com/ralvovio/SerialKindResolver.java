package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;

public abstract class SerialKindResolver {
    /**
     * Follows contextual types to their registered serializer's descriptor and inline types to
     * their single element, recursively; returns the type unchanged when nothing resolves.
     */
    public static final ArgumentList resolveCarrier(ArgumentList type, ModuleRegistry module) {
        ArgumentList resolveTypeAlias;
        ArgumentList resolved;
        if (Intrinsics.areEqual(type.getKind(), ElementKind.ContextualKind.INSTANCE)) {
            if ((resolveTypeAlias = DescriptorUtils.resolveTypeAlias(module, type)) != null && (resolved = resolveCarrier(resolveTypeAlias, module)) != null) {
                return resolved;
            }
        } else if (type.isInline()) {
            return resolveCarrier(type.getElement(0), module);
        }
        return type;
    }

    public static final EncodingMode selectMode(JsonFormat json, ArgumentList type) {
        ElementKind kind = type.getKind();
        if (kind instanceof PolymorphicType) {
            return EncodingMode.POLY_OBJ;
        }
        if (Intrinsics.areEqual(kind, StructureType.ListKind.INSTANCE)) {
            return EncodingMode.LIST;
        }
        if (Intrinsics.areEqual(kind, StructureType.MapKind.INSTANCE)) {
            // Map keys are judged by their resolved carrier, so inline or contextual wrappers
            // around primitives or enums still select MAP.
            ArgumentList keyType = resolveCarrier(type.getElement(0), json.getModule());
            ElementKind keyKind = keyType.getKind();
            if ((keyKind instanceof PrimitiveType) || Intrinsics.areEqual(keyKind, ElementKind.EnumKind.INSTANCE)) {
                return EncodingMode.MAP;
            }
            if (json.getConfig().allowsStructuredMapKeys()) {
                return EncodingMode.LIST;
            }
            throw JsonErrors.invalidKeyKind(keyType);
        }
        return EncodingMode.OBJ;
    }
}
