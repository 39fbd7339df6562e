/*
 * Declares a single callback, onLoadMore, taking no arguments and returning nothing.
 */
package com.ralvovio;

public interface LoadMoreListener {

    void onLoadMore();
}
