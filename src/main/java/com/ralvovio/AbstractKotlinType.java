/*
 * Abstract Kotlin SimpleType that also listens for changes. Subclasses supply copies with changed
 * nullability or attributes, and toString builds a debug rendering from annotations, constructor,
 * arguments and nullability.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.text.StringsKt;

public abstract class AbstractKotlinType extends SimpleType implements ChangeListener, SimpleTypeMarker {
    public AbstractKotlinType() { super(); }

    public abstract AbstractKotlinType makeNullableAs(boolean nullable);
    public abstract AbstractKotlinType withAttributes(TypeAttributes attributes);

    /**
     * Each annotation is written as a "[...] " prefix, followed by the constructor, the arguments
     * and then "?" when the type is marked nullable. For example, a constructor printing as List
     * with one argument printing as String, marked nullable, gives List<String>?.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Object annotation : getAnnotations()) {
            StringsKt.append(sb, "[", DescriptorRenderer.DEBUG_TEXT.renderAnnotation((AnnotationDescriptor) annotation, null), "] ");
        }
        sb.append(getConstructor());
        // Arguments are joined by ", " inside angle brackets; an empty argument list adds no
        // brackets at all.
        if (!getArguments().isEmpty()) CollectionExtensions.joinTo(getArguments(), sb, ", ", "<", ">", 0, null, null, 112, null);
        if (isMarkedNullable()) sb.append("?");
        return sb.toString();
    }
}
