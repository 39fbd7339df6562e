package com.ralvovio;

import java.util.List;

public final class DeserializationContext {

    /**
     * Bits 4, 8, 16 and 32 of i make nameResolver, containingDeclaration, versionRequirementTable
     * and metadataVersion fall back to this context's values. context2 and list are always used,
     * and obj is ignored. For example, i = 36 (4 | 32) takes nameResolver and metadataVersion from
     * the existing context.
     */
    public static DeserializationContext createContextWithDefaults(DeserializationContext deserializationContext, Context2 context2, List list, TrackSelectionInfo nameResolver, ConfigHolder containingDeclaration, VersionRequirements versionRequirementTable, MetadataVersionInfo metadataVersion, int i, Object obj) {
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

    public DeserializationContext(DeserializerComponents components, TrackSelectionInfo nameResolver, Context2 classDescriptor, ConfigHolder containingDeclaration, VersionRequirements versionRequirementTable, MetadataVersionInfo metadataVersion, ContainerInfo parentContext, DeserializedScope parentMembersScope, List list) {
        this.components = components;
        this.nameResolver = nameResolver;
        this.classDescriptor = classDescriptor;
        this.containingDeclaration = containingDeclaration;
        this.versionRequirementTable = versionRequirementTable;
        this.metadataVersion = metadataVersion;
        this.parentContext = parentContext;
        String str = "Deserializer for \"" + this.classDescriptor.getName() + '\"';
        ContainerInfo parent = this.parentContext;
        String containerName = parent != null ? parent.getContainerName() : null;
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

    public final DeserializationContext createContext(Context2 descriptor, List typeParameterProtos, TrackSelectionInfo TrackSelectionInfo, ConfigHolder typeTable, VersionRequirements versionRequirementTable, MetadataVersionInfo metadataVersion) {
        DeserializerComponents components = this.components;
        // When metadataVersion does not support a requirement table, this context's table is kept
        // instead of the argument.
        if (!MetadataVersions.supportsRequirementTable(metadataVersion)) {
            versionRequirementTable = this.versionRequirementTable;
        }
        // The child shares components and parentContext, and this membersScope becomes its parent
        // scope.
        return new DeserializationContext(components, TrackSelectionInfo, descriptor, typeTable, versionRequirementTable, metadataVersion, this.parentContext, this.membersScope, typeParameterProtos);
    }

    public final DeserializerComponents getComponents() {
        return this.components;
    }

    public final ContainerInfo getContainingDeclaration() {
        return this.parentContext;
    }

    public final LoaderHelper getTypeDeserializer() {
        return this.typeDeserializer;
    }

    public final Context2 getClassDescriptor() {
        return this.classDescriptor;
    }

    public final TrackSelectionInfo getNameResolver() {
        return this.nameResolver;
    }

    public final ComponentStorage getVersionRequirementTable() {
        return this.components.getStorage();
    }

    public final VersionRequirements getVersionRequirementTable2() {
        return this.versionRequirementTable;
    }

    public final ConfigHolder getTypeTable() {
        return this.containingDeclaration;
    }

    private final DeserializerComponents components;
    private final TrackSelectionInfo nameResolver;
    private final Context2 classDescriptor;
    private final ConfigHolder containingDeclaration;
    private final VersionRequirements versionRequirementTable;
    private final MetadataVersionInfo metadataVersion;
    private final ContainerInfo parentContext;
    private final DeserializedScope membersScope;
    private final LoaderHelper typeDeserializer;
}
