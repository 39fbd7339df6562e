/*
 * RectMeasurer wrapper that adds a fixed offset to another measurer's result and clamps the sum at
 * zero. Nested offsets are flattened when it is built, so wrapping an OffsetShape adds the offsets
 * onto the innermost delegate.
 */
package com.ralvovio;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements RectMeasurer {
   private final RectMeasurer delegate;
   private final float offset;

   public OffsetShape(float offset, RectMeasurer delegate) {
      // Example: new OffsetShape(2, new OffsetShape(3, m)) stores delegate m and offset 5, so
      // equality and hashing see a single layer.
      while(delegate instanceof OffsetShape) {
         offset += ((OffsetShape)delegate).offset;
         delegate = ((OffsetShape)delegate).delegate;
      }

      this.delegate = delegate;
      this.offset = offset;
   }

   @Override
   public float measure(RectF bounds) {
      // Clamping is applied once, to the summed offset: a measure of 4 with offset -6 gives 0.
      return Math.max(0.0F, this.delegate.measure(bounds) + this.offset);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OffsetShape)) {
         return false;
      } else {
         OffsetShape that = (OffsetShape)other;
         return this.delegate.equals(that.delegate) && this.offset == that.offset;
      }
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new Object[]{this.delegate, this.offset});
   }
}
