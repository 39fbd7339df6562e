package com.ralvovio;

/**
 * 协变类型，out T；
 */
public final class OutTypeProjection extends ProjectionBase {

    private final KotlinType2 type;

    /**
     * The type is read from the holder once, at construction.
     */
    public OutTypeProjection(TypeHolder typeHolder) {
        this.type = typeHolder.getHeldType();
    }

    
    @Override
    public VarianceKind getProjectionKind() {
        return VarianceKind.OUT_VARIANCE;
    }

    
    @Override
    public KotlinType2 getType() {
        return this.type;
    }

    
    @Override
    public TypeRefiner refine(RefinementContext substitutor) {
        return this;
    }

    @Override
    public boolean isTypeFixed() {
        return true;
    }
}
