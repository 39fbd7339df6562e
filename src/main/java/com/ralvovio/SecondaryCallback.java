package com.ralvovio;

/**
 * The other callback role that CompositeCallback joins.
 */
public interface SecondaryCallback {
}
