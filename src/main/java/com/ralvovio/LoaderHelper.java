/*
 * Resolves the context's containing declaration into a proto container. It then gets the
 * annotation loader from the context's components and loads the annotations of one callable proto
 * through it.
 */
package com.ralvovio;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

/**
 * Loads the members' parts of a DeserializationContext; here the annotations of a callable.
 */
public final class LoaderHelper {
    /**
     * Supplies the containing declaration, name resolver, type table, container source and
     * components.
     */
    private final DeserializationContext context;

    public LoaderHelper(DeserializationContext context) {
        this.context = context;
    }

    /**
     * The annotations the context's annotation loader finds for proto. A declaration that is
     * neither a package fragment nor a deserialized class has none.
     */
    static List load(LoaderHelper helper, MessageLite proto, CallableKind kind) {
        // Rebuilt on each call from the context's current containing declaration.
        ProtoContainer container = helper.asProtoContainer();
        if (container == null) {
            return CollectionsKt.emptyList();
        }
        // The kind is converted by constant name, so every CallableKind constant needs an
        // AnnotatedCallableKind constant with the same name, or valueOf throws
        // IllegalArgumentException. toList puts the loader's result into a new list.
        return CollectionsKt.toList(helper.context.getComponents().getAnnotationAndConstantLoader()
                .loadCallableAnnotations(container, proto, AnnotatedCallableKind.valueOf(kind.name())));
    }

    private ProtoContainer asProtoContainer() {
        DeclarationDescriptor declaration = context.getContainingDeclaration();
        if (declaration instanceof PackageFragmentDescriptor) {
            // A package gets a new container built from its fully qualified name and the context's
            // resolver, type table and container source.
            return new ProtoContainer.Package(((PackageFragmentDescriptor) declaration).getFqName(),
                    context.getNameResolver(), context.getTypeTable(), context.getContainerSource());
        }
        if (declaration instanceof DeserializedClassDescriptor) {
            // A deserialized class already holds its own container, which is reused as it is.
            return ((DeserializedClassDescriptor) declaration).getThisAsProtoContainer$deserialization();
        }
        return null;
    }
}
