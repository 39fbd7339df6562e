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

/**
 * Caches one chained member scope per ClassId. Concurrent callers for the same class always get
 * the same instance.
 */
public final class PackageFragmentCache {
    private final DeserializedDescriptorResolver moduleContext;
    private final KotlinClassFinder resolverSource;
    private final ConcurrentHashMap packageCache;

    public PackageFragmentCache(DeserializedDescriptorResolver moduleContext, KotlinClassFinder resolverSource) {
        this.moduleContext = moduleContext;
        this.resolverSource = resolverSource;
        this.packageCache = new ConcurrentHashMap();
    }

    public final MemberScope getPackageFragment(ReflectKotlinClass kotlinClassInfo) {
        ConcurrentHashMap concurrentHashMap = packageCache;
        ClassId classId = kotlinClassInfo.getClassId();
        Object obj = concurrentHashMap.get(classId);
        // The scope is built without a lock, so two threads may each build one. putIfAbsent keeps
        // the first, and every caller returns that one.
        if (obj == null) {
            FqName packageFragments = kotlinClassInfo.getClassId().getPackageFqName();
            Collection packageFragments2;
            // A multifile facade lists its part classes in the header data. Each part name is
            // resolved to a class symbol, and parts that cannot be found are dropped.
            if (kotlinClassInfo.getClassHeader().getKind() == KotlinClassHeader.Kind.MULTIFILE_CLASS) {
                Iterable iterable = (Iterable) kotlinClassInfo.getClassHeader().getMultifilePartNames();
                packageFragments2 = new ArrayList();
                for (String str : (Iterable<String>) iterable) {
                    KotlinJvmBinaryClass findClassSymbol = KotlinClassFinderKt.findKotlinClass(resolverSource, ClassId.topLevel(JvmClassName.byInternalName(str).getFqNameForClassNameWithoutDollars()), DeserializationHelpersKt.jvmMetadataVersionOrDefault(moduleContext.getComponents().getConfiguration()));
                    if (findClassSymbol != null) {
                        packageFragments2.add(findClassSymbol);
                    }
                }
            } else {
                packageFragments2 = CollectionsKt.listOf(kotlinClassInfo);
            }
            EmptyPackageFragmentDescriptor lazyPackageContext = new EmptyPackageFragmentDescriptor(moduleContext.getComponents().getModuleDescriptor(), packageFragments);
            Collection iterable4 = new ArrayList();
            for (KotlinJvmBinaryClass classSymbol : (Iterable<KotlinJvmBinaryClass>) packageFragments2) {
                MemberScope memberScope = moduleContext.createKotlinPackagePartScope(lazyPackageContext, classSymbol);
                // Parts with no member scope are skipped, so the chain can hold fewer scopes than
                // parts, or none.
                if (memberScope != null) {
                    iterable4.add(memberScope);
                }
            }
            List list = CollectionsKt.toList(iterable4);
            // The debug name combines the package and the class info, e.g. "package a.b (info)".
            MemberScope create = ChainedMemberScope.Companion.create("package " + packageFragments + " (" + kotlinClassInfo + ')', (Iterable) list);
            obj = concurrentHashMap.putIfAbsent(classId, create);
            if (obj == null) {
                obj = create;
            }
        }
        return (MemberScope) obj;
    }
}
