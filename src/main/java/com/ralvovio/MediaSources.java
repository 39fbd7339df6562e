package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.ProtoBufUtilKt;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil;

public abstract class MediaSources {

    public static final MemberSignature createMediaSource(ProtoBuf.Property rendererContext, NameResolver trackSelectionInfo, TypeTable configHolder, boolean useOptionPath, boolean checkCapability, boolean flag) {
        // Without a registered extension the result is null, whatever the flags.
        JvmProtoBuf.JvmPropertySignature extension = ProtoBufUtilKt.getExtensionOrNull(rendererContext, JvmProtoBuf.propertySignature);
        if (extension == null) {
            return null;
        }
        // The option path ignores checkCapability and the extension's capability, and only flag
        // affects it.
        if (useOptionPath) {
            JvmMemberSignature.Field source = JvmProtoBufUtil.INSTANCE.getJvmFieldSignature(rendererContext, trackSelectionInfo, configHolder, flag);
            if (source == null) {
                return null;
            }
            return MemberSignature.Companion.fromJvmMemberSignature(source);
        }
        if (!checkCapability || !extension.hasSyntheticMethod()) {
            return null;
        }
        return MemberSignature.Companion.fromMethod(trackSelectionInfo, extension.getSyntheticMethod());
    }

    /**
     * Bits 8 and 16 force the first two booleans off, and bit 32 forces the third on, which is
     * passed as flag. Example: flag 24 disables both paths, so the result is null.
     */
    public static MemberSignature createMediaSource(ProtoBuf.Property rendererContext, NameResolver trackSelectionInfo, TypeTable configHolder, boolean useOptionPath, boolean checkCapability, boolean useAndroidFactory, int flag, Object obj) {
        boolean useOptionPath2 = useOptionPath;
        boolean checkCapability2 = checkCapability;
        boolean useAndroidFactory2 = useAndroidFactory;
        if ((flag & 8) != 0) {
            useOptionPath2 = false;
        }
        if ((flag & 16) != 0) {
            checkCapability2 = false;
        }
        if ((flag & 32) != 0) {
            useAndroidFactory2 = true;
        }
        return createMediaSource(rendererContext, trackSelectionInfo, configHolder, useOptionPath2, checkCapability2, useAndroidFactory2);
    }
}
