/*
 * Declares one accessor that returns an androidx ViewModelStore.
 */
package com.ralvovio;

public interface ViewModelStoreOwner {
    androidx.lifecycle.ViewModelStore getViewModelStore();
}
