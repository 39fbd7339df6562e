/*
 * Builds and caches a Kotlin member scope for each file class, keyed by its ClassId. On a miss, a
 * multifile class is expanded into the part classes that the class finder can locate, while any
 * other class stands alone. Each part gets a package-part scope under one new empty package
 * fragment, and the non-null scopes are chained into one. Concurrent misses may build a scope
 * twice, but putIfAbsent makes every caller receive the first one stored.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ChainedMemberScope;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.utils.DeserializationHelpersKt;

public final class PackageFragmentCache {
    private final DeserializedDescriptorResolver resolver;
    private final KotlinClassFinder kotlinClassFinder;
    private final ConcurrentHashMap cache;

    public PackageFragmentCache(DeserializedDescriptorResolver resolver, KotlinClassFinder kotlinClassFinder) {
        this.resolver = resolver;
        this.kotlinClassFinder = kotlinClassFinder;
        this.cache = new ConcurrentHashMap();
    }

    public final MemberScope getPackageFragment(ReflectKotlinClass fileClass) {
        ClassId classId = fileClass.getClassId();
        Object scope = cache.get(classId);
        if (scope == null) {
            FqName fqName = fileClass.getClassId().getPackageFqName();
            Collection parts;
            // For a multifile class the header lists the parts' internal JVM names; parts the
            // finder cannot locate are skipped.
            if (fileClass.getClassHeader().getKind() == KotlinClassHeader.Kind.MULTIFILE_CLASS) {
                parts = new ArrayList();
                for (String partName : fileClass.getClassHeader().getMultifilePartNames()) {
                    // Each internal name becomes a top-level ClassId, and the metadata version for
                    // the lookup comes from the resolver's configuration.
                    KotlinJvmBinaryClass part = KotlinClassFinderKt.findKotlinClass(kotlinClassFinder, ClassId.topLevel(JvmClassName.byInternalName(partName).getFqNameForClassNameWithoutDollars()), DeserializationHelpersKt.jvmMetadataVersionOrDefault(resolver.getComponents().getConfiguration()));
                    if (part != null) {
                        parts.add(part);
                    }
                }
            } else {
                parts = CollectionsKt.listOf(fileClass);
            }
            // All part scopes for this miss share this one fragment for the package.
            EmptyPackageFragmentDescriptor packageFragment = new EmptyPackageFragmentDescriptor(resolver.getComponents().getModuleDescriptor(), fqName);
            Collection scopes = new ArrayList();
            for (KotlinJvmBinaryClass partClass : (Iterable<KotlinJvmBinaryClass>) parts) {
                MemberScope partScope = resolver.createKotlinPackagePartScope(packageFragment, partClass);
                // A part that yields no scope is left out of the chain rather than added as null.
                if (partScope != null) {
                    scopes.add(partScope);
                }
            }
            List list = CollectionsKt.toList(scopes);
            // The debug name joins the package and the file class; the chain is built even when no
            // part yielded a scope.
            MemberScope created = ChainedMemberScope.Companion.create("package " + fqName + " (" + fileClass + ')', list);
            // If another thread stored a scope first, that scope is returned and the one built
            // here is dropped.
            scope = cache.putIfAbsent(classId, created);
            if (scope == null) {
                scope = created;
            }
        }
        return (MemberScope) scope;
    }
}
