/*
 * Mirrors the four FunctionTypeKind singletons as plain enum constants, with UNKNOWN as a
 * catch-all, and maps a FunctionTypeKind to a constant through the shared Companion instance.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind;

public enum FunctionKind {
    Function,
    SuspendFunction,
    KFunction,
    KSuspendFunction,
    /**
     * Also the result of fromType for a null argument, since Intrinsics.areEqual compares null
     * against each singleton without throwing.
     */
    UNKNOWN;

    /**
     * Entry list built once from values() when the enum class initializes.
     */
    private static final EnumEntries kinds = EnumEntriesKt.enumEntries(values());
    /**
     * Single shared Companion; the null marker selects the public constructor, which only
     * delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Holds the lookup reached as FunctionKind.Companion.fromType.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Checks each FunctionTypeKind singleton in turn. Any other value yields UNKNOWN rather than
         * throwing.
         */
        public final FunctionKind fromType(FunctionTypeKind functionType) {
            if (Intrinsics.areEqual(functionType, FunctionTypeKind.Function.INSTANCE)) {
                return FunctionKind.Function;
            }
            if (Intrinsics.areEqual(functionType, FunctionTypeKind.SuspendFunction.INSTANCE)) {
                return FunctionKind.SuspendFunction;
            }
            if (Intrinsics.areEqual(functionType, FunctionTypeKind.KFunction.INSTANCE)) {
                return FunctionKind.KFunction;
            }
            if (Intrinsics.areEqual(functionType, FunctionTypeKind.KSuspendFunction.INSTANCE)) {
                return FunctionKind.KSuspendFunction;
            }
            return FunctionKind.UNKNOWN;
        }

        /**
         * The marker argument is ignored. It only makes this overload distinct from the
         * private constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
