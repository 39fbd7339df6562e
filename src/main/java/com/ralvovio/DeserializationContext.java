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
     * Bits 4, 8, 16 and 32 of i make nameResolver, containingDeclaration, versionRequirementTable
     * and metadataVersion fall back to this context's values. context2 and list are always used,
     * and obj is ignored. For example, i = 36 (4 | 32) takes nameResolver and metadataVersion from
     * the existing context.
     */
    public static DeserializationContext createContextWithDefaults(DeserializationContext deserializationContext, DeclarationDescriptor context2, List list, NameResolver nameResolver, TypeTable containingDeclaration, VersionRequirementTable versionRequirementTable, BinaryVersion metadataVersion, int i, Object obj) {
        if ((i & 4) != 0) {
            nameResolver = deserializationContext.nameResolver;
        }
        if ((i & 8) != 0) {
            containingDeclaration = deserializationContext.containingDeclaration;
        }
        if ((i & 16) != 0) {
            versionRequirementTable = deserializationContext.versionRequirementTable;
        }
        if ((i & 32) != 0) {
            metadataVersion = deserializationContext.metadataVersion;
        }
        return deserializationContext.createContext(context2, list, nameResolver, containingDeclaration, versionRequirementTable, metadataVersion);
    }

    public DeserializationContext(DeserializationComponents components, NameResolver nameResolver, DeclarationDescriptor classDescriptor, TypeTable containingDeclaration, VersionRequirementTable versionRequirementTable, BinaryVersion metadataVersion, DeserializedContainerSource parentContext, DeserializedScope parentMembersScope, List list) {
        this.components = components;
        this.nameResolver = nameResolver;
        this.classDescriptor = classDescriptor;
        this.containingDeclaration = containingDeclaration;
        this.versionRequirementTable = versionRequirementTable;
        this.metadataVersion = metadataVersion;
        this.parentContext = parentContext;
        String str = "Deserializer for \"" + this.classDescriptor.getName() + '\"';
        DeserializedContainerSource parent = this.parentContext;
        String containerName = parent != null ? parent.getPresentableString() : null;
        // Placeholder name used when there is no parent context or it gives no name.
        if (containerName == null) {
            containerName = "[container not found]";
        }
        // this is passed on before typeDeserializer is assigned, so getTypeDeserializer returns
        // null during DeserializedScope construction.
        this.membersScope = new DeserializedScope(this, parentMembersScope, list, str, containerName);
        this.typeDeserializer = new LoaderHelper(this);
    }

    public final DeserializedScope getMemberScope() {
        return this.membersScope;
    }

    public final DeserializationContext createContext(DeclarationDescriptor descriptor, List typeParameterProtos, NameResolver NameResolver, TypeTable typeTable, VersionRequirementTable versionRequirementTable, BinaryVersion metadataVersion) {
        DeserializationComponents components = this.components;
        // When metadataVersion does not support a requirement table, this context's table is kept
        // instead of the argument.
        if (!VersionSpecificBehaviorKt.isVersionRequirementTableWrittenCorrectly(metadataVersion)) {
            versionRequirementTable = this.versionRequirementTable;
        }
        // The child shares components and parentContext, and this membersScope becomes its parent
        // scope.
        return new DeserializationContext(components, NameResolver, descriptor, typeTable, versionRequirementTable, metadataVersion, this.parentContext, this.membersScope, typeParameterProtos);
    }

    public final DeserializationComponents getComponents() {
        return this.components;
    }

    public final DeserializedContainerSource getContainingDeclaration() {
        return this.parentContext;
    }

    public final LoaderHelper getTypeDeserializer() {
        return this.typeDeserializer;
    }

    public final DeclarationDescriptor getClassDescriptor() {
        return this.classDescriptor;
    }

    public final NameResolver getNameResolver() {
        return this.nameResolver;
    }

    public final StorageManager getVersionRequirementTable() {
        return this.components.getStorageManager();
    }

    public final VersionRequirementTable getVersionRequirementTable2() {
        return this.versionRequirementTable;
    }

    public final TypeTable getTypeTable() {
        return this.containingDeclaration;
    }

    private final DeserializationComponents components;
    private final NameResolver nameResolver;
    private final DeclarationDescriptor classDescriptor;
    private final TypeTable containingDeclaration;
    private final VersionRequirementTable versionRequirementTable;
    private final BinaryVersion metadataVersion;
    private final DeserializedContainerSource parentContext;
    private final DeserializedScope membersScope;
    private final LoaderHelper typeDeserializer;
}
