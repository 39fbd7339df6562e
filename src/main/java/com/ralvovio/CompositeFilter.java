package com.ralvovio;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Combines several providers into one: a name matches only if every provider matches, and
 * selections merge the results of all providers in list order.
 */
public final class CompositeFilter implements CollectingQueryProvider {

    private final List filters;

    private final String description;

    public CompositeFilter(List list, String s) {
        this.filters = list;
        this.description = s;
        list.size();
        Collections2.toSet((Iterable) list).size();
    }

    @Override
    public boolean matches(FqName fqName) {
        Iterable iterable = (Iterable) filters;
        boolean allMatch;
        // An empty filter list matches every name, so a composite with no providers accepts
        // everything.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            allMatch = true;
        } else {
            allMatch = true;
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                // Stops at the first provider that rejects the name, so later providers are not
                // consulted.
                if (!NodeFilters.matches((QueryProvider) iterator.next(), fqName)) {
                    allMatch = false;
                    break;
                }
            }
        }
        return allMatch;
    }

    @Override
    public List select(FqName fqName) {
        ArrayList results = new ArrayList();
        for (QueryProvider provider : (List<QueryProvider>) filters) {
            NodeFilters.collect(provider, fqName, results);
        }
        return Collections2.toList(results);
    }

    @Override
    public void collectInto(FqName fqName, Collection collection) {
        // Appends to the caller's collection as is, so duplicates survive unless that collection
        // removes them.
        for (QueryProvider provider : (List<QueryProvider>) filters) {
            NodeFilters.collect(provider, fqName, collection);
        }
    }

    @Override
    public Collection collectAll(FqName fqName, ArgFunction argFunction) {
        // A HashSet merges results from all providers, so a value returned by two providers
        // appears once and order is lost.
        AbstractCollection result = new HashSet();
        for (QueryProvider provider : (List<QueryProvider>) filters) {
            result.addAll(provider.queryCollection(fqName, argFunction));
        }
        return result;
    }

    @Override
    public String toString() {
        return description;
    }
}
