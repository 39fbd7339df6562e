/*
 * Two static helpers: one returns its argument unchanged, the other returns null.
 */
package com.ralvovio;

abstract class NullableHelper {
   static Object identity(Object value) {
      return value;
   }

   static Object nullValue() {
      return null;
   }
}
