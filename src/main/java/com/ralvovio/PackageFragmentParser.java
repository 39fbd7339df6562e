package com.ralvovio;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;

public abstract class PackageFragmentParser {
    // Reads the version header and, when it is compatible, the fragment; the stream is closed either way.
    public static final Pair readPackageFragment(InputStream inputStream) {
        Pair result;
        try {
            // The header must be read first, because the fragment is parsed from the bytes that
            // follow it.
            StreamVersion version = StreamVersion.Companion.readFrom(inputStream);
            PackageFragment fragment;
            if (version.isCompatible()) {
                ExtensionRegistryLite registry = ExtensionRegistryLite.OooO0Oo();
                ProtoExtensions.registerAll(registry);
                fragment = PackageFragment.parseFrom(inputStream, registry);
            } else {
                fragment = null;
            }
            result = PairFactory.create(fragment, version);
        } catch (Throwable error) {
            // The original error propagates after the stream is closed.
            try {
                throw error;
            } finally {
                Closeables.closeFinally(inputStream, error);
            }
        }
        Closeables.closeFinally(inputStream, null);
        return result;
    }
}
