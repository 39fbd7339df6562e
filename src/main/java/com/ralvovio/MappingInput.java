package com.ralvovio;

/**
 * The input that a MappingTarget applies to.
 */
public interface MappingInput {
}
