/*
 * Memberless abstract class that can only be extended, never instantiated.
 */
package com.ralvovio;

abstract public class EmptyAncestor {
}
