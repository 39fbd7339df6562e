/*
 * Finds the JVM member signature of a Kotlin metadata property: either its backing-field signature
 * or its synthetic method. It returns null when the property lacks the JVM property-signature
 * extension or the chosen path finds nothing. The second overload lets a bit mask override the
 * three flags before delegating to the first.
 */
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

    public static final MemberSignature getPropertySignature(ProtoBuf.Property proto, NameResolver nameResolver, TypeTable typeTable, boolean field, boolean synthetic, boolean requireHasFieldFlag) {
        // Without the extension the result is null on both paths, including the field path.
        JvmProtoBuf.JvmPropertySignature extension = ProtoBufUtilKt.getExtensionOrNull(proto, JvmProtoBuf.propertySignature);
        if (extension == null) {
            return null;
        }
        // The field path ignores synthetic and the extension's synthetic method, and only
        // requireHasFieldFlag affects it.
        if (field) {
            JvmMemberSignature.Field fieldSignature = JvmProtoBufUtil.INSTANCE.getJvmFieldSignature(proto, nameResolver, typeTable, requireHasFieldFlag);
            // A null field signature gives a null result; the synthetic path is not tried as a
            // fallback.
            if (fieldSignature == null) {
                return null;
            }
            return MemberSignature.Companion.fromJvmMemberSignature(fieldSignature);
        }
        // The method path needs synthetic set and a synthetic method in the extension, so with
        // synthetic false the result is always null.
        if (!synthetic || !extension.hasSyntheticMethod()) {
            return null;
        }
        return MemberSignature.Companion.fromMethod(nameResolver, extension.getSyntheticMethod());
    }

    /**
     * Bits 8 and 16 of mask force field and synthetic off, and bit 32 forces requireHasFieldFlag
     * on. Example: mask 24 disables both paths, so the result is null.
     */
    public static MemberSignature getPropertySignature(ProtoBuf.Property proto, NameResolver nameResolver, TypeTable typeTable, boolean field, boolean synthetic, boolean requireHasFieldFlag, int mask, Object marker) {
        if ((mask & 8) != 0) {
            field = false;
        }
        if ((mask & 16) != 0) {
            synthetic = false;
        }
        if ((mask & 32) != 0) {
            requireHasFieldFlag = true;
        }
        return getPropertySignature(proto, nameResolver, typeTable, field, synthetic, requireHasFieldFlag);
    }
}
