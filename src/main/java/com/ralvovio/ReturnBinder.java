package com.ralvovio;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

/**
 * The refined-type factory of a type with a non-trivial member scope, which kotlin-reflect's
 * KotlinTypeFactory keeps private: it builds the type again over the constructor that the refiner
 * gives.
 */
public final class ReturnBinder {
    private ReturnBinder() {
    }

    /**
     * Null when the refiner knows no descriptor or constructor; a type alias gives its expansion.
     */
    public static Object bind(TypeConstructor constructor, List arguments, TypeAttributes attributes, boolean nullable,
            MemberScope memberScope, KotlinTypeRefiner refiner) {
        // The descriptor is refined first, so the refined version decides between alias and class.
        ClassifierDescriptor basic = constructor.getDeclarationDescriptor();
        // With no descriptor, refining is skipped and null is returned.
        ClassifierDescriptor descriptor = basic == null ? null : refiner.refineDescriptor(basic);
        if (descriptor == null) {
            return null;
        }
        if (descriptor instanceof TypeAliasDescriptor) {
            // Aliases expand with the arguments only. Attributes, nullability and scope are not
            // applied here.
            return KotlinTypeFactory.computeExpandedType((TypeAliasDescriptor) descriptor, arguments);
        }
        // refine may give null, which is returned as null.
        TypeConstructor refined = descriptor.getTypeConstructor().refine(refiner);
        return refined == null ? null
                : KotlinTypeFactory.simpleTypeWithNonTrivialMemberScope(attributes, refined, arguments, nullable, memberScope);
    }
}
