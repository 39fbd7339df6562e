/*
 * Adapts the descriptor-based annotation model to the generic qualifier resolver it extends: each
 * overridden hook casts its Object argument to AnnotationDescriptor and delegates to a protected
 * helper. enumArguments reaches collectEntries, which walks the annotation's value arguments and
 * hands each one to collectAnnotations to flatten arrays and enum constants into entry-name
 * strings. getKey and getMetaAnnotations both look up the annotation's class descriptor, and the
 * latter falls back to an empty list when that class or its annotations are null. The only state
 * is the enhancement state passed to the superclass.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.AbstractAnnotationTypeQualifierResolver;
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeEnhancementState;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

public final class AnnotationCollector extends AbstractAnnotationTypeQualifierResolver {
    public AnnotationCollector(JavaTypeEnhancementState javaTypeEnhancementState) {
        super(javaTypeEnhancementState);
    }

    /**
     * Flattens a constant value into one list. An array recurses into each element, so nesting
     * depth sets recursion depth. An enum value adds its entry name's identifier, and any other
     * constant adds nothing.
     */
    private final List collectAnnotations(ConstantValue value) {
        List list;
        if (value instanceof ArrayValue) {
            // Example: an array of enum constants READ and WRITE, even when nested one array level
            // deeper, flattens to ["READ", "WRITE"] in element order.
            Iterable<ConstantValue> iterable = (Iterable) ((ArrayValue) value).getValue();
            list = new ArrayList();
            for (ConstantValue element : iterable) {
                CollectionsKt.addAll(list, collectAnnotations(element));
            }
        } else if (value instanceof EnumValue) {
            list = CollectionsKt.listOf(((EnumValue) value).getEnumEntryName().getIdentifier());
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * Every override below casts its argument, so anything other than an AnnotationDescriptor
     * throws ClassCastException.
     */
    @Override
    public Iterable enumArguments(Object annotation, boolean onlyValue) {
        return collectEntries((AnnotationDescriptor) annotation, onlyValue);
    }

    @Override
    public FqName getFqName(Object annotation) {
        return getAnnotationFqName((AnnotationDescriptor) annotation);
    }

    @Override
    public Object getKey(Object annotation) {
        return findDescriptor((AnnotationDescriptor) annotation);
    }

    @Override
    public Iterable getMetaAnnotations(Object annotation) {
        return getAnnotations((AnnotationDescriptor) annotation);
    }

    @Override
    public boolean isK2() {
        // Always false for this resolver, whatever enhancement state it was built with.
        return false;
    }

    /**
     * Concatenates the results for every value argument in the map's iteration order. With
     * onlyValue set, only the argument named "value" contributes.
     */
    protected Iterable collectEntries(AnnotationDescriptor descriptor, boolean onlyValue) {
        Iterable iterable;
        Map arguments = descriptor.getAllValueArguments();
        ArrayList destination = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) arguments.entrySet()) {
            Name key = (Name) entry.getKey();
            ConstantValue value = (ConstantValue) entry.getValue();
            // Names are compared with equals, not identity. With onlyValue true, a non-value
            // argument contributes an empty list, so it is skipped while the loop moves on to the
            // next entry.
            boolean isValue = Intrinsics.areEqual(key, JvmAnnotationNames.DEFAULT_ANNOTATION_MEMBER_NAME);
            if (onlyValue && !isValue) {
                iterable = CollectionsKt.emptyList();
            } else {
                iterable = collectAnnotations(value);
            }
            CollectionsKt.addAll(destination, iterable);
        }
        return destination;
    }

    protected Object findDescriptor(AnnotationDescriptor descriptor) {
        // getAnnotationClass may return null, as the guard in getAnnotations below shows, and that
        // null is returned as the key unchanged.
        return DescriptorUtilsKt.getAnnotationClass(descriptor);
    }

    protected FqName getAnnotationFqName(AnnotationDescriptor descriptor) {
        return descriptor.getFqName();
    }

    protected Iterable getAnnotations(AnnotationDescriptor descriptor) {
        // Meta-annotations come from the annotation's own class declaration, not from the element
        // it annotates.
        Annotated annotated = DescriptorUtilsKt.getAnnotationClass(descriptor);
        if (annotated != null) {
            Iterable annotations = annotated.getAnnotations();
            if (annotations != null) {
                return annotations;
            }
        }
        return CollectionsKt.emptyList();
    }
}
