package com.ralvovio;

/**
 * Function that reports how many parameters it takes through getArity.
 */
public interface ArityFunction extends Function {
    int getArity();
}
