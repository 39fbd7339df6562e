package com.ralvovio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

public final class AnnotationCollector extends BaseAnnotationReader {
    public AnnotationCollector(Context2 context2) {
        super(context2);
    }

    /**
     * Flattens a TypeRef into one list. A collection recurses into each element, so nesting depth
     * sets recursion depth. An array adds its entry name's identifier, and any other TypeRef adds
     * nothing.
     */
    private final List collectAnnotations(TypeRef typeRef) {
        List list;
        if (typeRef instanceof CollectionType) {
            Iterable<TypeRef> iterable = (Iterable) ((CollectionType) typeRef).getValue();
            list = new ArrayList();
            for (TypeRef element : iterable) {
                Collections2.addAll(list, (Iterable) collectAnnotations(element));
            }
        } else if (typeRef instanceof ArrayType) {
            list = Collections2.listOf(((ArrayType) typeRef).getEntryName().getIdentifier());
        } else {
            list = Collections2.emptyList();
        }
        return list;
    }

    @Override
    public Iterable getArguments(Object annotation, boolean onlyEntityAnnotations) {
        return collectEntries((Descriptor) annotation, onlyEntityAnnotations);
    }

    @Override
    public FqName getFqName(Object annotation) {
        return getKotlinType((Descriptor) annotation);
    }

    @Override
    public Object getKey(Object annotation) {
        return findDescriptor((Descriptor) annotation);
    }

    @Override
    public Iterable getMetaAnnotations(Object annotation) {
        return getAnnotations((Descriptor) annotation);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Concatenates the results for every value argument in the map's iteration order. With
     * onlyEntityAnnotations set, only the argument keyed ClassName.ENTITY contributes.
     */
    protected Iterable collectEntries(Descriptor descriptor, boolean onlyEntityAnnotations) {
        Iterable iterable;
        Map keyDepTypes = descriptor.getValueArguments();
        ArrayList destination = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) keyDepTypes.entrySet()) {
            Key key = (Key) entry.getKey();
            TypeRef typeRef = (TypeRef) entry.getValue();
            boolean isEntity = Intrinsics.areEqual(key, ClassName.ENTITY);
            if (onlyEntityAnnotations && !isEntity) {
                iterable = (Iterable) Collections2.emptyList();
            } else {
                iterable = collectAnnotations(typeRef);
            }
            Collections2.addAll(destination, iterable);
        }
        return destination;
    }

    protected Object findDescriptor(Descriptor descriptor) {
        return DescriptorUtilsKt.getAnnotationClass(descriptor);
    }

    protected FqName getKotlinType(Descriptor prototype) {
        return prototype.getFqName();
    }

    /**
     * Falls back to an empty list when no annotated element is found or it has no annotations.
     * This method therefore never returns null.
     */
    protected Iterable getAnnotations(Descriptor descriptor) {
        Annotated annotated = DescriptorUtilsKt.getAnnotationClass(descriptor);
        if (annotated != null) {
            Iterable annotations = annotated.getAnnotations();
            if (annotations != null) {
                return annotations;
            }
        }
        return Collections2.emptyList();
    }
}
