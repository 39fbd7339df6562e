/*
 * Interface that extends FunctionBase and declares no members of its own.
 */
package com.ralvovio;

public interface ProxyInterface extends FunctionBase {
}
