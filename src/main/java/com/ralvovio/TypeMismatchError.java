/*
 * A Kotlin TypeConstructor for an error type: it has no supertypes or parameters, is not
 * denotable, refines to itself, uses the default built-ins and points at the ErrorUtils error
 * class. It records the ErrorTypeKind and its string arguments, and builds the toString message
 * once, in the constructor, by formatting the kind's debug message with those arguments and
 * wrapping the result in the ERROR_TYPE debug text.
 */
package com.ralvovio;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public final class TypeMismatchError implements TypeConstructor {

    private final ErrorTypeKind kind;

    private final String[] args;
    private final String message;

    public TypeMismatchError(ErrorTypeKind errorType, String... args) {
        this.kind = errorType;
        this.args = args;

        // Two-step formatting: args fill the kind's debug message, and that text becomes the only
        // argument of the ERROR_TYPE template.
        this.message = String.format(ErrorEntity.ERROR_TYPE.getDebugText(), Arrays.copyOf(new Object[]{String.format(errorType.getDebugMessage(), Arrays.copyOf(args, args.length))}, 1));
    }

    @Override
    public Collection getSupertypes() {
        return CollectionsKt.emptyList();
    }

    @Override
    public TypeConstructor refine(KotlinTypeRefiner kotlinTypeRefiner) {
        return this;
    }

    @Override
    public ClassifierDescriptor getDeclarationDescriptor() {
        return ErrorUtils.INSTANCE.getErrorClass();
    }

    public final ErrorTypeKind getKind() {
        return this.kind;
    }

    @Override
    public boolean isDenotable() {
        return false;
    }

    /**
     * Indexes the constructor's args directly, so an index outside them throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String getParam(int index) {
        return this.args[index];
    }

    @Override
    public KotlinBuiltIns getBuiltIns() {
        return DefaultBuiltIns.Companion.getInstance();
    }

    @Override
    public List getParameters() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String toString() {
        return this.message;
    }

}
