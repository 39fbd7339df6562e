package com.ralvovio;

/**
 * Pairs an origin type with a separate enhancement. Every derived copy keeps the enhancement
 * alongside its origin.
 */
public final class EnhancedForWarningsType extends DelegatingType implements AnnotationsAware {
    private final AbstractKotlinType delegate;
    private final KotlinType2 annotations;

    public EnhancedForWarningsType(AbstractKotlinType abstractKotlinType, KotlinType2 annotations) {
        this.delegate = abstractKotlinType;
        this.annotations = annotations;
    }

    @Override
    public KotlinType2 getEnhancement() {
        return annotations;
    }

    @Override
    public AbstractKotlinType makeNullableAs(boolean nullable) {
        // Nullability is applied to both origin and enhancement so the two stay in step.
        return (AbstractKotlinType) TypeUtils.wrapEnhancement(getOrigin().makeNullableAs(nullable), getEnhancement().unwrap().makeNullable(nullable));
    }

    @Override
    public TypeBase makeNullable(boolean nullable) {
        return makeNullableAs(nullable);
    }

    @Override
    protected AbstractKotlinType getDelegate() {
        return delegate;
    }

    @Override
    public AbstractKotlinType withAttributes(MetadataResult attributes) {
        // Attributes change only the origin; the enhancement carries over unchanged.
        return (AbstractKotlinType) TypeUtils.wrapEnhancement(getOrigin().withAttributes(attributes), getEnhancement());
    }

    @Override
    public EnhancedForWarningsType refineWith(TypeSubstitutor substitutor) {
        // Both the delegate and the enhancement are refined with the same substitutor.
        return new EnhancedForWarningsType((AbstractKotlinType) substitutor.refineType(getDelegate()), substitutor.refineType(getEnhancement()));
    }

    @Override
    public AbstractKotlinType getOrigin() {
        return getDelegate();
    }

    @Override
    public EnhancedForWarningsType replaceDelegate(AbstractKotlinType abstractKotlinType) {
        return new EnhancedForWarningsType(abstractKotlinType, getEnhancement());
    }

    @Override
    public KotlinType2 refine(TypeSubstitutor substitutor) {
        return refineWith(substitutor);
    }

    @Override
    public TypeBase replaceAttributes(MetadataResult attributes) {
        return withAttributes(attributes);
    }

    @Override
    public String toString() {
        // Prints as "[@EnhancedForWarnings(E)] O", where E is the enhancement and O is the origin.
        return "[@EnhancedForWarnings(" + getEnhancement() + ")] " + getOrigin();
    }
}
