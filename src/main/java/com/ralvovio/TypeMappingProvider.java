package com.ralvovio;

/**
 * Mapping goes to a delegate built from the services and type config; globalConfig goes to the
 * base class.
 */
public final class TypeMappingProvider extends AbstractTypeMapper implements TypeMapper {
   private final TypeMapperDelegate mapper;

   public TypeMappingProvider(ServiceLocator services, TypeConfig typeConfig, MappingContext globalConfig) {
      super(globalConfig);
      this.mapper = new TypeMapperDelegate(services, typeConfig);
   }

   public Descriptor createMapping(ClassSpec classSymbol, TrackSelectionInfo typeUsage) {
      return this.mapper.map(classSymbol, typeUsage);
   }

   /**
    * Always returns null.
    */
   public TypeRef nullMapping(TypeMappingContext context, RendererContext receiver, TypeHolder type) {
      return null;
   }

   /**
    * Returns null when the receiver lacks the configured extension. Otherwise it wraps the type
    * through the delegate, using the context's resolver.
    */
   public TypeRef createTypeWrapper(TypeMappingContext context, RendererContext receiver, TypeHolder type) {
      ClassSpec.Argument.ExtensionFactory options = (ClassSpec.Argument.ExtensionFactory)ExtensionUtils.getExtensionOrNull(receiver, this.getConfig().getExtensionType());
      if (options == null) {
         return null;
      } else {
         return this.mapper.wrap(type, options, context.getResolver());
      }
   }

}
