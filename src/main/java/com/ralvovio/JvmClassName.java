/*
 * Wraps a JVM internal class name, with '/' between package parts and '$' before nested classes,
 * built from a Kotlin ClassId, an FqName or a raw string through static factories around a private
 * constructor. Equality, hashing and toString use only the internal name. Each null argument or
 * null result is routed to throwArgumentError with a numeric code that picks the message and the
 * exception type.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public class JvmClassName {
    private FqName packageFqName;
    private final String internalName;

    public static JvmClassName byClassId(ClassId classId) {
        if (classId == null) {
            throwArgumentError(1);
        }
        return new JvmClassName(internalNameByClassId(classId));
    }

    /**
     * Example: package kotlin.collections with relative name Map.Entry gives
     * "kotlin/collections/Map$Entry"; in the root package the result is just "Map$Entry".
     */
    public static String internalNameByClassId(ClassId classId) {
        String str;
        if (classId == null) {
            throwArgumentError(2);
        }
        FqName packageFqName = classId.getPackageFqName();
        String replace = classId.getRelativeClassName().asString().replace('.', '$');
        if (packageFqName.isRoot()) {
            str = replace;
        } else {
            str = packageFqName.asString().replace('.', '/') + "/" + replace;
        }
        if (str == null) {
            throwArgumentError(3);
        }
        return str;
    }

    /**
     * Every dot becomes '/', never '$', so the result is only right when fqName has no nested
     * classes; kotlin.String gives "kotlin/String".
     */
    public static JvmClassName byFqNameWithoutInnerClasses(FqName fqName) {
        if (fqName == null) {
            throwArgumentError(4);
        }
        JvmClassName jvmClassName = new JvmClassName(fqName.asString().replace('.', '/'));
        jvmClassName.packageFqName = fqName;
        return jvmClassName;
    }

    public static JvmClassName byInternalName(String internalName) {
        if (internalName == null) {
            throwArgumentError(0);
        }
        return new JvmClassName(internalName);
    }

    public String getInternalName() {
        String str = this.internalName;
        if (str == null) {
            throwArgumentError(10);
        }
        return str;
    }

    /**
     * Turns each '/' into '.' and leaves '$' as is, so "kotlin/collections/Map$Entry" becomes
     * kotlin.collections.Map$Entry.
     */
    public FqName getFqNameForClassNameWithoutDollars() {
        return new FqName(this.internalName.replace('/', '.'));
    }

    /**
     * Everything before the last '/' is the package: "kotlin/collections/Map$Entry" gives
     * kotlin.collections, and a name with no '/' gives the root FqName.
     */
    public FqName getPackageFqName() {
        int lastIndexOf = this.internalName.lastIndexOf("/");
        if (lastIndexOf == -1) {
            FqName root = FqName.ROOT;
            if (root == null) {
                throwArgumentError(9);
            }
            return root;
        }
        return new FqName(this.internalName.substring(0, lastIndexOf).replace('/', '.'));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.internalName.equals(((JvmClassName) obj).internalName);
    }

    @Override
    public int hashCode() {
        return this.internalName.hashCode();
    }

    @Override
    public String toString() {
        return this.internalName;
    }

    private JvmClassName(String internalName) {
        if (internalName == null) {
            throwArgumentError(7);
        }
        this.internalName = internalName;
    }

    /**
     * Codes 3, 5, 8, 9 and 10 report a null return as IllegalStateException with two format
     * arguments (class, method); every other code reports a null parameter as
     * IllegalArgumentException with three (parameter, class, method). Code 7 names the method
     * "<init>", and codes 0 and 1 name byInternalName and byClassId.
     */
    private static void throwArgumentError(int i) {
        boolean isReturnError = i == 3 || i == 5 || i == 8 || i == 9 || i == 10;
        String template = isReturnError ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        Object[] objArr = new Object[isReturnError ? 2 : 3];
        // First argument: the parameter name for argument errors, or the class path for return
        // errors.
        switch (i) {
            case 1:
            case 2:
                objArr[0] = "classId";
                break;
            case 3:
            case 5:
            case 8:
            case 9:
            case 10:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/resolve/jvm/JvmClassName";
                break;
            case 4:
            case 6:
                objArr[0] = "fqName";
                break;
            default:
                objArr[0] = "internalName";
                break;
        }
        // Second argument: the method name for return errors, otherwise the class path.
        switch (i) {
            case 3:
                objArr[1] = "internalNameByClassId";
                break;
            case 5:
                objArr[1] = "byFqNameWithoutInnerClasses";
                break;
            case 8:
                objArr[1] = "getFqNameForClassNameWithoutDollars";
                break;
            case 9:
                objArr[1] = "getPackageFqName";
                break;
            case 10:
                objArr[1] = "getInternalName";
                break;
            default:
                objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/jvm/JvmClassName";
                break;
        }
        // Third argument: the method name for argument errors; return-error codes leave it unset
        // because their array has only two slots.
        switch (i) {
            case 1:
                objArr[2] = "byClassId";
                break;
            case 2:
                objArr[2] = "internalNameByClassId";
                break;
            case 3:
            case 5:
            case 8:
            case 9:
            case 10:
                break;
            case 4:
            case 6:
                objArr[2] = "byFqNameWithoutInnerClasses";
                break;
            case 7:
                objArr[2] = "<init>";
                break;
            default:
                objArr[2] = "byInternalName";
                break;
        }
        String format = String.format(template, objArr);
        RuntimeException exception;
        if (isReturnError) {
            exception = new IllegalStateException(format);
        } else {
            exception = new IllegalArgumentException(format);
        }
        throw exception;
    }
}
