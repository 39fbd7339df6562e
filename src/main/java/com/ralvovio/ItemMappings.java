package com.ralvovio;

/**
 * Maps items: mapItem(i) is the compiled form of the call i.mapItem().
 */
public final class ItemMappings {
    private ItemMappings() {
    }

    public static Object mapItem(MappedItem item) {
        // Passes on whatever mapItem returns; a null item throws NullPointerException.
        return item.mapItem();
    }
}
