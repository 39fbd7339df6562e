/*
 * Abstract class with no fields or methods, only extended.
 */
package com.ralvovio;

public abstract class LogEventBase {
}
