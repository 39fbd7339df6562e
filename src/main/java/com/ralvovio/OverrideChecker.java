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
     * Only named descriptors with equal names get a verdict. Both inline gives OVERRIDABLE, and
     * exactly one inline gives INCOMPATIBLE. Every other case gives UNKNOWN.
     */
    @Override
    public ExternalOverridabilityCondition.Result isOverridable(CallableDescriptor superDescriptor, CallableDescriptor candidate, ClassDescriptor subDescriptor) {
        if (candidate instanceof PropertyDescriptor && superDescriptor instanceof PropertyDescriptor) {
            Name candidateName = ((PropertyDescriptor) candidate).getName();
            Name superName = ((PropertyDescriptor) superDescriptor).getName();

            if (!Intrinsics.areEqual(candidateName, superName)) {
                return ExternalOverridabilityCondition.Result.UNKNOWN;
            }

            boolean candidateIsInline = JavaDescriptorUtilKt.isJavaField((PropertyDescriptor) candidate);
            boolean superIsInline = JavaDescriptorUtilKt.isJavaField((PropertyDescriptor) superDescriptor);

            if (candidateIsInline && superIsInline) {
                return ExternalOverridabilityCondition.Result.OVERRIDABLE;
            }
            // Reached only when exactly one of the two is inline.
            if (candidateIsInline || superIsInline) {
                return ExternalOverridabilityCondition.Result.INCOMPATIBLE;
            }
        }

        return ExternalOverridabilityCondition.Result.UNKNOWN;
    }
}
