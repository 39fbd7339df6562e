package com.ralvovio;

import kotlin.collections.CollectionsKt;

/**
 * Shared instance. An empty list gives the shared empty result; otherwise the whole list is
 * wrapped as one element.
 */
public final class SingletonListProvider implements MetadataDecoderFactory {

  public static final SingletonListProvider INSTANCE = new SingletonListProvider();

  private SingletonListProvider() {}

  @Override
  public MetadataResult toResult(FormatList format, TypeConstructor callback, Loader2 source) {
    MetadataResult result = format.isEmpty() ? MetadataResult.Companion.getEmpty() : MetadataResult.Companion.create(CollectionsKt.listOf(new TypeWrapper(format)));
    return result;
  }
}
