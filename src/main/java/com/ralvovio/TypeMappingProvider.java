/*
 * Loads annotations and compile-time property constants from serialized Kotlin metadata. The base
 * loader receives the serializer extension protocol. An AnnotationDeserializer, built from the
 * module and its not-found-classes table, turns annotation protos and constant values into
 * descriptors and ConstantValue objects. Annotation default values are never loaded here, because
 * that method always returns null.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.ProtoBufUtilKt;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.serialization.SerializerExtensionProtocol;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AbstractAnnotationLoader;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
public final class TypeMappingProvider extends AbstractAnnotationLoader implements AnnotationAndConstantLoader {
   private final AnnotationDeserializer mapper;

   public TypeMappingProvider(ModuleDescriptor services, NotFoundClasses typeConfig, SerializerExtensionProtocol globalConfig) {
      super(globalConfig);
      this.mapper = new AnnotationDeserializer(services, typeConfig);
   }

   public AnnotationDescriptor loadAnnotation(ProtoBuf.Annotation classSymbol, NameResolver typeUsage) {
      return this.mapper.deserializeAnnotation(classSymbol, typeUsage);
   }

   public ConstantValue loadAnnotationDefaultValue(ProtoContainer context, ProtoBuf.Property receiver, KotlinType type) {
      return null;
   }

   public ConstantValue loadPropertyConstant(ProtoContainer context, ProtoBuf.Property receiver, KotlinType type) {
      // Reads the protocol's compile-time value extension from the property proto. A property
      // without it yields null, so no constant is loaded.
      ProtoBuf.Annotation.Argument.Value options = ProtoBufUtilKt.getExtensionOrNull(receiver, this.getProtocol().getCompileTimeValue());
      if (options == null) {
         return null;
      } else {
         // The container's name resolver supplies the names the value refers to, and the
         // property's type is passed as the expected type of the constant.
         return this.mapper.resolveValue(type, options, context.getNameResolver());
      }
   }

}
