package com.ralvovio;

import kotlin.text.StringsKt;

public abstract class AbstractKotlinType extends TypeBase implements ChangeListener, TypeMarker {
    public AbstractKotlinType() { super(null); }

    public abstract AbstractKotlinType withNullability(boolean nullable);
    public abstract AbstractKotlinType withAttributes(MetadataResult attributes);

    /**
     * Renders annotations in brackets, then the constructor, type arguments in angle brackets when
     * present, and a trailing ? when marked nullable.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Object annotation : getAnnotations()) {
            StringsKt.append(sb, "[", DescriptorParser.render(DescriptorParser.DEFAULT, (Descriptor) annotation, null, 2, null), "] ");
        }
        sb.append(getConstructor());
        if (!getArguments().isEmpty()) CollectionExtensions.joinTo(getArguments(), sb, ", ", "<", ">", 0, null, null, 112, null);
        if (isMarkedNullable()) sb.append("?");
        return sb.toString();
    }
}
