/*
 * Immutable value record describing a version mismatch: four version values of any type, a file
 * path and a ClassId. equals compares all six fields with null-tolerant equality. hashCode
 * combines them in the same order with the multiply-by-31 scheme, and toString lists them in that
 * order.
 */
package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class IncompatibleVersionErrorData {
    private final Object actualVersion;
    private final Object compilerVersion;
    private final String filePath;
    private final Object expectedVersion;
    private final ClassId classId;
    private final Object languageVersion;

    /**
     * The parameter order differs from the field declaration order; languageVersion comes third
     * here.
     */
    public IncompatibleVersionErrorData(Object actualVersion, Object compilerVersion, Object languageVersion, Object expectedVersion, String filePath, ClassId classId) {
        this.actualVersion = actualVersion;
        this.compilerVersion = compilerVersion;
        this.languageVersion = languageVersion;
        this.expectedVersion = expectedVersion;
        this.filePath = filePath;
        this.classId = classId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof check also rejects null, and because the class is final, only exact
        // instances can be equal.
        if (!(other instanceof IncompatibleVersionErrorData)) {
            return false;
        }
        IncompatibleVersionErrorData that = (IncompatibleVersionErrorData) other;
        if (!Intrinsics.areEqual(this.actualVersion, that.actualVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.compilerVersion, that.compilerVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languageVersion, that.languageVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expectedVersion, that.expectedVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filePath, that.filePath)) {
            return false;
        }
        return Intrinsics.areEqual(this.classId, that.classId);
    }

    /**
     * The four version values may be null and then count as 0, but filePath and classId have
     * hashCode called on them directly, so they must be non-null.
     */
    @Override
    public int hashCode() {
        int actualHash;
        int compilerHash;
        int languageHash;
        int expectedHash = 0;
        if (this.actualVersion == null) {
            actualHash = 0;
        } else {
            actualHash = this.actualVersion.hashCode();
        }
        int result = actualHash * 31;
        if (this.compilerVersion == null) {
            compilerHash = 0;
        } else {
            compilerHash = this.compilerVersion.hashCode();
        }
        result = (result + compilerHash) * 31;
        if (this.languageVersion == null) {
            languageHash = 0;
        } else {
            languageHash = this.languageVersion.hashCode();
        }
        result = (result + languageHash) * 31;
        if (this.expectedVersion != null) {
            expectedHash = this.expectedVersion.hashCode();
        }
        // With all four versions null the result reduces to filePath.hashCode() * 31 +
        // classId.hashCode(). Intermediate products may overflow and wrap silently.
        return ((((result + expectedHash) * 31) + this.filePath.hashCode()) * 31) + this.classId.hashCode();
    }

    @Override
    public String toString() {
        return "IncompatibleVersionErrorData(actualVersion=" + this.actualVersion + ", compilerVersion=" + this.compilerVersion + ", languageVersion=" + this.languageVersion + ", expectedVersion=" + this.expectedVersion + ", filePath=" + this.filePath + ", classId=" + this.classId + ')';
    }
}
