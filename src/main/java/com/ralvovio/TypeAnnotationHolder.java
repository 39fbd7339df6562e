package com.ralvovio;

import java.util.Collection;
import java.util.List;

/**
 * Stands for a type known only by name: it has no members, children or annotations and is never
 * deprecated.
 */
public final class TypeAnnotationHolder extends ReflectElementBase implements NamedContainer {

    private final QualifiedName type;

    public TypeAnnotationHolder(QualifiedName type) {
        this.type = type;
    }

    @Override
    public QualifiedName getQualifiedName() {
        return type;
    }

    @Override
    public boolean isDeprecated() {
        return false;
    }

    @Override
    public AnnotationElement findAnnotation(QualifiedName fqName) {
        return null;
    }

    @Override
    public Collection getMembers(ArgFunction nameFilter) {
        return CollectionHelpers.emptyList();
    }

    @Override
    public Collection getChildren() {
        return CollectionHelpers.emptyList();
    }

    @Override
    public List getAnnotations() {
        return CollectionHelpers.emptyList();
    }

    /**
     * Two holders are equal exactly when their qualified names are equal, which matches hashCode
     * below.
     */
    @Override
    public boolean equals(Object other) {
        return (other instanceof TypeAnnotationHolder)
                && ObjectChecks.areEqual(getQualifiedName(), ((TypeAnnotationHolder) other).getQualifiedName());
    }

    @Override
    public int hashCode() {
        // Throws if the name is null, although equals accepts null names.
        return getQualifiedName().hashCode();
    }

    @Override
    public String toString() {
        return TypeAnnotationHolder.class.getName() + ": " + getQualifiedName();
    }
}
