package com.ralvovio;

/**
 * Resolves to the built-in null type no matter which module scope is supplied.
 */
public final class TunnelRequestProcessor
   extends TypeRef {

  public TunnelRequestProcessor() {
    super(null);
  }

  @Override
  public AbstractKotlinType getType(
      ModuleScope typeConstructor) {
    return
        typeConstructor.getBuiltIns().getNullType();
  }
}
