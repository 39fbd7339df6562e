/*
 * Provides a Kotlin reflection error scope that fails loudly instead of answering. Every lookup of
 * functions, variables, classifiers or descriptors throws IllegalStateException. Messages are
 * built from the inherited debug message and, for by-name lookups, the requested name, so the
 * failure shows which scope and name were asked for. Only construction and toString return
 * normally.
 */
package com.ralvovio;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScope;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind;

public final class ThrowingScope extends ErrorScope {
    public ThrowingScope(ErrorScopeKind kind, String... formatParams) {
        // Copies the varargs array before passing it up, so later changes the caller makes to its
        // own array do not reach the scope.
        super(kind, Arrays.copyOf(formatParams, formatParams.length));
    }

    @Override
    public Set getContributedFunctions(Name name, LookupLocation location) {
        throw new IllegalStateException(getDebugMessage() + ", required name: " + name);
    }

    @Override
    public Set getFunctionNames() {
        // The name-set queries throw with no message.
        throw new IllegalStateException();
    }

    @Override
    public Set getVariableNames() {
        throw new IllegalStateException();
    }

    @Override
    public Set getClassifierNames() {
        throw new IllegalStateException();
    }

    @Override
    public ClassifierDescriptor getContributedClassifier(Name name, LookupLocation location) {
        throw new IllegalStateException(getDebugMessage() + ", required name: " + name);
    }

    @Override
    public Collection getContributedDescriptors(DescriptorKindFilter kindFilter, Function1 nameFilter) {
        throw new IllegalStateException(getDebugMessage());
    }

    @Override
    public Set getContributedVariables(Name name, LookupLocation location) {
        throw new IllegalStateException(getDebugMessage() + ", required name: " + name);
    }

    @Override
    public String toString() {
        return "ThrowingScope{" + getDebugMessage() + '}';
    }
}
