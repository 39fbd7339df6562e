package com.ralvovio;

/**
 * Declares no members; it serves only as a type to extend.
 * Abstract with no members, so it serves only as a supertype.
 */
abstract public class EmptyStub {
}
