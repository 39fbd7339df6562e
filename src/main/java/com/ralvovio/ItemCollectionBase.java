package com.ralvovio;

/**
 * The base of the item collections (ItemSource2, Exchange).
 */
public interface ItemCollectionBase {
}
