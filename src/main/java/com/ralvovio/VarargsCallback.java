/*
 * Single-method interface taking any number of arguments as an Object array.
 */
package com.ralvovio;

public interface VarargsCallback {

    void call(Object... args);
}
