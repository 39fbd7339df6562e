package com.ralvovio;

/**
 * Adds no members to Function.
 */
public interface Lazy2 extends Function {
}
