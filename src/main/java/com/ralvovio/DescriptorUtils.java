package com.ralvovio;

public abstract class DescriptorUtils {
    public static final ComponentKey asClassReference(ArgumentList type) {
        if (type instanceof NullableWrapper) {
            // Nullable wrappers are peeled recursively before anything else.
            return asClassReference(((NullableWrapper) type).getOriginal());
        }
        return null;
    }

    /**
     * Null when the type yields no class reference or the module has no contextual serializer for
     * it.
     */
    public static final ArgumentList resolveTypeAlias(ModuleRegistry module, ArgumentList type) {
        ComponentKey asClassReference = asClassReference(type);
        if (asClassReference != null) {
            TypeSerializer serializer = ModuleRegistry.lookupContextual(module, asClassReference, null, 2, null);
            if (serializer != null) {
                return serializer.getDescriptor();
            }
            return null;
        }
        return null;
    }
}
