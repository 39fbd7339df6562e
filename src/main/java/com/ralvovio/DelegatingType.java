/*
 * Answers each of the five type queries with whatever getDelegate returns at the moment of the
 * call. A subclass supplies the delegate and the two copy operations, replaceDelegate and
 * refineWith, and inherits everything else.
 */
package com.ralvovio;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

/**
 * A simple type of the tree's own type model that takes its constructor, arguments, nullability,
 * scope and attributes from a delegate.
 */
public abstract class DelegatingType extends AbstractKotlinType {
    /**
     * Read again on every query and never stored by this class, so each answer follows the current
     * delegate.
     */
    protected abstract AbstractKotlinType getDelegate();

    /**
     * Returns a DelegatingType rather than a plain type, so the result still forwards to its new
     * delegate.
     */
    public abstract DelegatingType replaceDelegate(AbstractKotlinType delegate);

    public abstract DelegatingType refineWith(KotlinTypeRefiner refiner);

    @Override
    public TypeConstructor getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public List getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public boolean isMarkedNullable() {
        // Nullability comes from the delegate too, so a subclass that must report a different
        // nullability has to override this.
        return getDelegate().isMarkedNullable();
    }

    @Override
    public MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public TypeAttributes getAttributes() {
        return getDelegate().getAttributes();
    }
}
