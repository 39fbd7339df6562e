/*
 * Empty abstract subclass of BaseSpec that adds no fields or methods.
 */
package com.ralvovio;

public abstract class AbstractSettings extends BaseSpec {
}
