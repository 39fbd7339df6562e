/*
 * Combines a list of package fragment providers into one provider and forwards each query to every
 * member in list order. Fragment lookups gather into one list. Sub-package queries merge into a
 * set that drops duplicates. A name counts as empty only when every member reports it empty. The
 * description string is used only as the toString output.
 */
package com.ralvovio;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class CompositeFilter implements PackageFragmentProviderOptimized {

    private final List filters;

    private final String description;

    public CompositeFilter(List list, String s) {
        this.filters = list;
        this.description = s;
        list.size();
        CollectionsKt.toSet(list).size();
    }

    @Override
    public boolean isEmpty(FqName fqName) {
        Iterable iterable = (Iterable) filters;
        boolean allMatch;
        // An empty provider list counts as empty for any name, so allMatch stays true and no
        // provider is asked.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            allMatch = true;
        } else {
            allMatch = true;
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                // The first provider with fragments for fqName ends the scan with false; with
                // providers [empty, nonEmpty, x], x is never asked.
                if (!PackageFragmentProviderKt.isEmpty((PackageFragmentProvider) iterator.next(), fqName)) {
                    allMatch = false;
                    break;
                }
            }
        }
        return allMatch;
    }

    @Override
    public List getPackageFragments(FqName fqName) {
        ArrayList results = new ArrayList();
        for (PackageFragmentProvider provider : (List<PackageFragmentProvider>) filters) {
            // The helper appends into results, using the provider's own collecting method when it
            // supports one, so fragments keep the filters order.
            PackageFragmentProviderKt.collectPackageFragmentsOptimizedIfPossible(provider, fqName, results);
        }
        // toList returns a separate list, so callers do not hold the working ArrayList.
        return CollectionsKt.toList(results);
    }

    @Override
    public void collectPackageFragments(FqName fqName, Collection collection) {
        for (PackageFragmentProvider provider : (List<PackageFragmentProvider>) filters) {
            // Adds straight into the caller's collection, so anything it already held is kept, and
            // whether duplicates survive depends on that collection's type.
            PackageFragmentProviderKt.collectPackageFragmentsOptimizedIfPossible(provider, fqName, collection);
        }
    }

    @Override
    public Collection getSubPackagesOf(FqName fqName, Function1 nameFilter) {
        // A HashSet merges names reported by more than one provider into a single entry, so the
        // result has no defined order.
        AbstractCollection result = new HashSet();
        for (PackageFragmentProvider provider : (List<PackageFragmentProvider>) filters) {
            result.addAll(provider.getSubPackagesOf(fqName, nameFilter));
        }
        return result;
    }

    @Override
    public String toString() {
        return description;
    }
}
