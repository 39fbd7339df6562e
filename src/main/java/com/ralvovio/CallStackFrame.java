/*
 * Links frames into a chain, each returning its caller's frame.
 */
package com.ralvovio;

public interface CallStackFrame {

    public CallStackFrame getCallerFrame();
}
