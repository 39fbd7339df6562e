/*
 * Callback interface whose one method receives an output object.
 */
package com.ralvovio;

public interface ResultCallback2 {
   void deliver(Object output);
}
