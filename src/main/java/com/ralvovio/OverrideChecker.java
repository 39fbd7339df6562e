package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;

public final class OverrideChecker implements OverrideRule {

    @Override
    public OverrideRule.Mode getDefaultMode() {
        return OverrideRule.Mode.BOTH;
    }

    /**
     * Only named descriptors with equal names get a verdict. Both inline gives OVERRIDABLE, and
     * exactly one inline gives INCOMPATIBLE. Every other case gives UNKNOWN.
     */
    @Override
    public OverrideRule.Result checkOverride(Descriptor superDescriptor, Descriptor candidate, ScopeDescriptor subDescriptor) {
        if (candidate instanceof NamedDescriptor && superDescriptor instanceof NamedDescriptor) {
            Key candidateName = ((NamedDescriptor) candidate).getName();
            Key superName = ((NamedDescriptor) superDescriptor).getName();

            if (!Intrinsics.areEqual(candidateName, superName)) {
                return OverrideRule.Result.UNKNOWN;
            }

            boolean candidateIsInline = DescriptorChecks.isInline((NamedDescriptor) candidate);
            boolean superIsInline = DescriptorChecks.isInline((NamedDescriptor) superDescriptor);

            if (candidateIsInline && superIsInline) {
                return OverrideRule.Result.OVERRIDABLE;
            }
            // Reached only when exactly one of the two is inline.
            if (candidateIsInline || superIsInline) {
                return OverrideRule.Result.INCOMPATIBLE;
            }
        }

        return OverrideRule.Result.UNKNOWN;
    }
}
