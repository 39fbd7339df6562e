/*
 * A kotlin-reflect JavaPackage identified only by its FqName: it reports no classes, sub-packages
 * or annotations, finds no annotation by name, and is never deprecated. Two instances are equal
 * exactly when their FqNames are equal, and hashCode is derived from the same FqName, so
 * hash-based sets and maps treat them consistently.
 */
package com.ralvovio;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class TypeAnnotationHolder extends ReflectJavaElement implements JavaPackage {

    private final FqName fqName;

    public TypeAnnotationHolder(FqName fqName) {
        this.fqName = fqName;
    }

    @Override
    public FqName getFqName() {
        return fqName;
    }

    @Override
    public boolean isDeprecatedInJavaDoc() {
        return false;
    }

    @Override
    public JavaAnnotation findAnnotation(FqName fqName) {
        return null;
    }

    @Override
    public Collection getClasses(Function1 nameFilter) {
        // The name filter is never consulted, since the result is empty whatever the filter would
        // accept.
        return CollectionsKt.emptyList();
    }

    @Override
    public Collection getSubPackages() {
        return CollectionsKt.emptyList();
    }

    @Override
    public List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof TypeAnnotationHolder)
                && Intrinsics.areEqual(getFqName(), ((TypeAnnotationHolder) other).getFqName());
    }

    @Override
    public int hashCode() {
        return getFqName().hashCode();
    }

    @Override
    public String toString() {
        // For an FqName a.b this yields com.ralvovio.TypeAnnotationHolder: a.b.
        return TypeAnnotationHolder.class.getName() + ": " + getFqName();
    }
}
