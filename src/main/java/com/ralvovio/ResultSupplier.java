/*
 * Nullary function that defers ResultHolder.unwrap on the captured holder until invoke is called.
 */
package com.ralvovio;

class ResultSupplier implements NullaryFunction {
   private final ResultFactory.ResultHolder holder;

   public ResultSupplier(ResultFactory.ResultHolder holder) {
      this.holder = holder;
   }

   @Override
   public Object invoke() {
      // Unwraps again on each call; nothing is stored here.
      return ResultFactory.ResultHolder.unwrap(this.holder);
   }
}
