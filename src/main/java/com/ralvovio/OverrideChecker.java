/*
 * Supplies an extra override rule to Kotlin descriptor resolution. It decides whether one property
 * may override another by whether each is backed by a Java field. getContract reports BOTH, so the
 * rule is consulted for both successful and conflicting override outcomes. isOverridable answers
 * OVERRIDABLE, INCOMPATIBLE or UNKNOWN, and UNKNOWN leaves the decision to other rules.
 */
package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JavaDescriptorUtilKt;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition;

public final class OverrideChecker implements ExternalOverridabilityCondition {

    @Override
    public ExternalOverridabilityCondition.Contract getContract() {
        return ExternalOverridabilityCondition.Contract.BOTH;
    }

    /**
     * Only properties with equal names get a verdict. Both Java fields gives OVERRIDABLE, and
     * exactly one Java field gives INCOMPATIBLE. Every other case gives UNKNOWN.
     */
    @Override
    public ExternalOverridabilityCondition.Result isOverridable(CallableDescriptor superDescriptor, CallableDescriptor candidate, ClassDescriptor subDescriptor) {
        // Descriptors that are not both properties, such as functions, skip straight to UNKNOWN.
        if (candidate instanceof PropertyDescriptor && superDescriptor instanceof PropertyDescriptor) {
            Name candidateName = ((PropertyDescriptor) candidate).getName();
            Name superName = ((PropertyDescriptor) superDescriptor).getName();

            // Names are compared with null-aware equality, so two null names count as equal.
            if (!Intrinsics.areEqual(candidateName, superName)) {
                return ExternalOverridabilityCondition.Result.UNKNOWN;
            }

            // For example, a Java field candidate against a Kotlin property in the supertype
            // yields INCOMPATIBLE below.
            boolean candidateIsJavaField = JavaDescriptorUtilKt.isJavaField((PropertyDescriptor) candidate);
            boolean superIsJavaField = JavaDescriptorUtilKt.isJavaField((PropertyDescriptor) superDescriptor);

            if (candidateIsJavaField && superIsJavaField) {
                return ExternalOverridabilityCondition.Result.OVERRIDABLE;
            }
            // Reached only when exactly one of the two is a Java field.
            if (candidateIsJavaField || superIsJavaField) {
                return ExternalOverridabilityCondition.Result.INCOMPATIBLE;
            }
        }

        // Also reached when neither property is a Java field.
        return ExternalOverridabilityCondition.Result.UNKNOWN;
    }
}
