package com.ralvovio;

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
}
