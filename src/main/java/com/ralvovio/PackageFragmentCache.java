package com.ralvovio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;

/**
 * Caches one chained member scope per ClassId. Concurrent callers for the same class always get
 * the same instance.
 */
public final class PackageFragmentCache {
    private final ModuleEnvironment moduleContext;
    private final ResolverSource resolverSource;
    private final ConcurrentHashMap packageCache;

    public PackageFragmentCache(ModuleEnvironment moduleContext, ResolverSource resolverSource) {
        this.moduleContext = moduleContext;
        this.resolverSource = resolverSource;
        this.packageCache = new ConcurrentHashMap();
    }

    public final MemberScope getPackageFragment(KotlinClassInfo kotlinClassInfo) {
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
            if (kotlinClassInfo.getHeader().getKind() == ClassHeader.HeaderKind.MULTIFILE_CLASS) {
                Iterable iterable = (Iterable) kotlinClassInfo.getHeader().getData();
                packageFragments2 = new ArrayList();
                for (String str : (Iterable<String>) iterable) {
                    ClassSymbol findClassSymbol = ClassLookup.findClassSymbol(resolverSource, ClassId.ClassIdFactory.byFqNameWithoutInnerClasses(StringNameResolver.byInternalName(str).getFqNameForClassNameWithoutDollars()), ApiVersionMapper.mapVersion(moduleContext.getModuleDescriptor().getLanguageVersionSettings()));
                    if (findClassSymbol != null) {
                        packageFragments2.add(findClassSymbol);
                    }
                }
            } else {
                packageFragments2 = CollectionsKt.listOf(kotlinClassInfo);
            }
            LazyPackageContext lazyPackageContext = new LazyPackageContext(moduleContext.getModuleDescriptor().getStorageManager(), packageFragments);
            Collection iterable4 = new ArrayList();
            for (ClassSymbol classSymbol : (Iterable<ClassSymbol>) packageFragments2) {
                MemberScope memberScope = moduleContext.createPackageMemberScope(lazyPackageContext, classSymbol);
                // Parts with no member scope are skipped, so the chain can hold fewer scopes than
                // parts, or none.
                if (memberScope != null) {
                    iterable4.add(memberScope);
                }
            }
            List list = CollectionsKt.toList(iterable4);
            // The debug name combines the package and the class info, e.g. "package a.b (info)".
            MemberScope create = ScopeChainer.ScopeChainerFactory.create("package " + packageFragments + " (" + kotlinClassInfo + ')', (Iterable) list);
            obj = concurrentHashMap.putIfAbsent(classId, create);
            if (obj == null) {
                obj = create;
            }
        }
        return (MemberScope) obj;
    }
}
