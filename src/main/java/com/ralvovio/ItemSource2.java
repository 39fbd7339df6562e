/*
 * Item collection that exposes its contents as a raw List.
 */
package com.ralvovio;

import java.util.List;

public interface ItemSource2 extends ItemCollectionBase {
   List getItems();
}
