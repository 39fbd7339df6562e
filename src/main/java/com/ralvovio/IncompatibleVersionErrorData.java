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
     * Argument order is actual, compiler, language and expected version, then file path and class
     * id.
     */
    public IncompatibleVersionErrorData(Object obj, Object obj2, Object obj3, Object obj4, String str, ClassId classId) {
        this.actualVersion = obj;
        this.compilerVersion = obj2;
        this.languageVersion = obj3;
        this.expectedVersion = obj4;
        this.filePath = str;
        this.classId = classId;
    }

    /**
     * Equal only when all six fields match, compared in the same order hashCode combines them.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IncompatibleVersionErrorData)) {
            return false;
        }
        IncompatibleVersionErrorData IncompatibleVersionErrorData = (IncompatibleVersionErrorData) other;
        if (!Intrinsics.areEqual(this.actualVersion, IncompatibleVersionErrorData.actualVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.compilerVersion, IncompatibleVersionErrorData.compilerVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languageVersion, IncompatibleVersionErrorData.languageVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expectedVersion, IncompatibleVersionErrorData.expectedVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filePath, IncompatibleVersionErrorData.filePath)) {
            return false;
        }
        return Intrinsics.areEqual(this.classId, IncompatibleVersionErrorData.classId);
    }

    /**
     * Folds the fields with a multiplier of 31, and null version fields count as 0. With all four
     * versions null, a filePath hash of 5 and a classId hash of 7, the result is 5 * 31 + 7 = 162.
     */
    @Override
    public int hashCode() {
        int hashCode;
        int hashCode2;
        int hashCode3;
        Object obj = this.actualVersion;
        int i = 0;
        if (obj == null) {
            hashCode = 0;
        } else {
            hashCode = obj.hashCode();
        }
        int i2 = hashCode * 31;
        Object obj2 = this.compilerVersion;
        if (obj2 == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = obj2.hashCode();
        }
        int i3 = (i2 + hashCode2) * 31;
        Object obj3 = this.languageVersion;
        if (obj3 == null) {
            hashCode3 = 0;
        } else {
            hashCode3 = obj3.hashCode();
        }
        int i4 = (i3 + hashCode3) * 31;
        Object obj4 = this.expectedVersion;
        if (obj4 != null) {
            i = obj4.hashCode();
        }
        // filePath and classId are dereferenced directly, so a null in either throws
        // NullPointerException here.
        return ((((i4 + i) * 31) + this.filePath.hashCode()) * 31) + this.classId.hashCode();
    }

    @Override
    public String toString() {
        return "IncompatibleVersionErrorData(actualVersion=" + this.actualVersion + ", compilerVersion=" + this.compilerVersion + ", languageVersion=" + this.languageVersion + ", expectedVersion=" + this.expectedVersion + ", filePath=" + this.filePath + ", classId=" + this.classId + ')';
    }
}
