package com.ralvovio;

/**
 * An element of the shared empty array in ArrayConstants.
 */
public interface ArrayItem {
}
