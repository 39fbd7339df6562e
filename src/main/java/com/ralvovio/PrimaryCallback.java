package com.ralvovio;

/**
 * One of the two callback roles that CompositeCallback joins.
 */
public interface PrimaryCallback {
}
