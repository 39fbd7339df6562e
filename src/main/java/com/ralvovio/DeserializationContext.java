/*
 * Holds the shared state for deserializing one declaration's members: the components, name
 * resolver, type table, version requirement table, metadata version and container source. It also
 * holds a member scope and a type deserializer that are built from that state. Child contexts for
 * nested declarations come from createContext, which reuses the components and container source
 * and chains scopes, so each child's DeserializedScope has its creator's scope as parent. The
 * mask-driven static helper fills unspecified arguments from an existing context, then delegates
 * to createContext. Every field is assigned once, in the constructor.
 */
package com.ralvovio;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionSpecificBehaviorKt;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerSource;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public final class DeserializationContext {

    /**
     * Bits 4, 8, 16 and 32 of mask make nameResolver, typeTable, versionRequirementTable and
     * metadataVersion fall back to this context's values. descriptor and typeParameterProtos are
     * always used, and marker is ignored. For example, mask = 36 (4 | 32) takes nameResolver and
     * metadataVersion from the existing context.
     */
    public static DeserializationContext createContextWithDefaults(DeserializationContext deserializationContext, DeclarationDescriptor descriptor, List typeParameterProtos, NameResolver nameResolver, TypeTable typeTable, VersionRequirementTable versionRequirementTable, BinaryVersion metadataVersion, int mask, Object marker) {
        if ((mask & 4) != 0) {
            nameResolver = deserializationContext.nameResolver;
        }
        if ((mask & 8) != 0) {
            typeTable = deserializationContext.typeTable;
        }
        if ((mask & 16) != 0) {
            versionRequirementTable = deserializationContext.versionRequirementTable;
        }
        if ((mask & 32) != 0) {
            metadataVersion = deserializationContext.metadataVersion;
        }
        // Defaults are resolved first and then passed through createContext, so its
        // version-requirement fallback can still replace the table chosen here.
        return deserializationContext.createContext(descriptor, typeParameterProtos, nameResolver, typeTable, versionRequirementTable, metadataVersion);
    }

    /**
     * The fields are assigned before the scope and type deserializer are built, because both are
     * handed this during construction. Anything they read from it must already be set.
     */
    public DeserializationContext(DeserializationComponents components, NameResolver nameResolver, DeclarationDescriptor containingDeclaration, TypeTable typeTable, VersionRequirementTable versionRequirementTable, BinaryVersion metadataVersion, DeserializedContainerSource containerSource, DeserializedScope parentMembersScope, List typeParameterProtos) {
        this.components = components;
        this.nameResolver = nameResolver;
        this.containingDeclaration = containingDeclaration;
        this.typeTable = typeTable;
        this.versionRequirementTable = versionRequirementTable;
        this.metadataVersion = metadataVersion;
        this.containerSource = containerSource;
        // containingDeclaration must be non-null here; a declaration named Foo gives the debug
        // name Deserializer for "Foo".
        String debugName = "Deserializer for \"" + this.containingDeclaration.getName() + '\"';
        // A null containerSource, or one whose presentable string is null, falls back to the
        // placeholder text.
        String containerName = this.containerSource != null ? this.containerSource.getPresentableString() : null;
        if (containerName == null) {
            containerName = "[container not found]";
        }
        // The member scope gets the parent scope, the type parameter protos and both names
        // computed above.
        this.membersScope = new DeserializedScope(this, parentMembersScope, typeParameterProtos, debugName, containerName);
        this.typeDeserializer = new LoaderHelper(this);
    }

    public final DeserializedScope getMemberScope() {
        return this.membersScope;
    }

    public final DeserializationContext createContext(DeclarationDescriptor descriptor, List typeParameterProtos, NameResolver nameResolver, TypeTable typeTable, VersionRequirementTable versionRequirementTable, BinaryVersion metadataVersion) {
        DeserializationComponents components = this.components;
        // When the metadata version reports that its version requirement table was not written
        // correctly, the child ignores the passed table and inherits this context's table. A
        // caller's table is therefore only used for versions that pass the check.
        if (!VersionSpecificBehaviorKt.isVersionRequirementTableWrittenCorrectly(metadataVersion)) {
            versionRequirementTable = this.versionRequirementTable;
        }
        // The child shares components and containerSource, and this membersScope becomes its parent
        // scope.
        return new DeserializationContext(components, nameResolver, descriptor, typeTable, versionRequirementTable, metadataVersion, this.containerSource, this.membersScope, typeParameterProtos);
    }

    public final DeserializationComponents getComponents() {
        return this.components;
    }

    public final DeserializedContainerSource getContainerSource() {
        return this.containerSource;
    }

    public final LoaderHelper getTypeDeserializer() {
        return this.typeDeserializer;
    }

    public final DeclarationDescriptor getContainingDeclaration() {
        return this.containingDeclaration;
    }

    public final NameResolver getNameResolver() {
        return this.nameResolver;
    }

    /**
     * The storage manager is not stored on the context; each call reads it from the shared
     * components.
     */
    public final StorageManager getStorageManager() {
        return this.components.getStorageManager();
    }

    public final VersionRequirementTable getVersionRequirementTable() {
        return this.versionRequirementTable;
    }

    public final TypeTable getTypeTable() {
        return this.typeTable;
    }

    private final DeserializationComponents components;
    private final NameResolver nameResolver;
    private final DeclarationDescriptor containingDeclaration;
    private final TypeTable typeTable;
    private final VersionRequirementTable versionRequirementTable;
    private final BinaryVersion metadataVersion;
    private final DeserializedContainerSource containerSource;
    private final DeserializedScope membersScope;
    private final LoaderHelper typeDeserializer;
}
