/*
 * A ConstantValue holding null; getType returns the given module's built-in nullable Nothing type
 * for every module.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class TunnelRequestProcessor
   extends ConstantValue {

  public TunnelRequestProcessor() {
    super(null);
  }

  @Override
  public SimpleType getType(
      ModuleDescriptor module) {
    return
        module.getBuiltIns().getNullableNothingType();
  }
}
