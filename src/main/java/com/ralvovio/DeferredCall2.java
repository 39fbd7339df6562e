/*
 * Captures a loader helper, a proto message and a callable kind so that LoaderHelper.load runs
 * with them only when invoke is called.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

class DeferredCall2 implements NullaryFunction {
   private final LoaderHelper loaderHelper;
   private final MessageLite proto;
   private final CallableKind kind;

   public DeferredCall2(LoaderHelper loaderHelper, MessageLite kotlinProto, CallableKind kind) {
      this.loaderHelper = loaderHelper;
      this.proto = kotlinProto;
      this.kind = kind;
   }

   @Override
   public Object invoke() {
      // Each invoke calls load again; the result is not stored here.
      return LoaderHelper.load(this.loaderHelper, this.proto, this.kind);
   }
}
