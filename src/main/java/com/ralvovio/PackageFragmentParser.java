/*
 * Reads a built-ins metadata stream made of a binary version header followed by a protobuf package
 * fragment. The result is a Pair of the fragment and the version. When the version is
 * incompatible, the fragment slot is null and the rest of the stream is left unread.
 */
package com.ralvovio;

import java.io.IOException;
import java.io.InputStream;

import kotlin.io.CloseableKt;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;

public abstract class PackageFragmentParser {
    // Reads the version header and, when it is compatible, the fragment; the stream is closed either way.
    public static final Pair readPackageFragment(InputStream inputStream) throws IOException {
        Pair result;
        try {
            BuiltInsBinaryVersion version = BuiltInsBinaryVersion.Companion.readFrom(inputStream);
            ProtoBuf.PackageFragment fragment;
            if (version.isCompatibleWithCurrentCompilerVersion()) {
                // Built-ins extensions must be registered so that their extension fields are
                // recognized during parsing.
                ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
                BuiltInsProtoBuf.registerAllExtensions(registry);
                fragment = ProtoBuf.PackageFragment.parseFrom(inputStream, registry);
            } else {
                fragment = null;
            }
            result = new Pair(fragment, version);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(inputStream, error);
            }
        }
        CloseableKt.closeFinally(inputStream, null);
        return result;
    }
}
