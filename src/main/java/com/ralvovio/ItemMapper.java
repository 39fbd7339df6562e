package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

/**
 * Adapts ItemMappings.mapItem to ArgFunction; the argument must be a MappedItem.
 */
class ItemMapper implements ArgFunction {
    public static final ItemMapper INSTANCE = new ItemMapper();

    public ItemMapper() {
    }

    @Override
    public Object invoke(Object item) {
        return ItemMappings.mapItem((MappedItem) item);
    }

    /**
     * The step of kotlin-reflect's parentsWithSelf, from a declaration to the one that contains it.
     */
    static final class ParentMapper implements ArgFunction {
        public static final ParentMapper INSTANCE = new ParentMapper();

        @Override
        public Object invoke(Object declaration) {
            // Any argument that is not a DeclarationDescriptor throws ClassCastException.
            return ((DeclarationDescriptor) declaration).getContainingDeclaration();
        }
    }
}
