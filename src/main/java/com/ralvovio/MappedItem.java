package com.ralvovio;

/**
 * An item that ItemMappings maps: mapItem(i) is the compiled form of the call i.mapItem().
 */
public interface MappedItem {
    Object mapItem();
}
