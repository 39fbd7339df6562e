/*
 * Single-method interface that maps one Object to another Object.
 */
package com.ralvovio;

public interface Mapper {
    Object apply(Object obj);
}
