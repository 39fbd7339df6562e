/*
 * Merges PrimaryCallback and SecondaryCallback into one type without adding any methods.
 */
package com.ralvovio;

public interface CompositeCallback extends PrimaryCallback, SecondaryCallback {
}
