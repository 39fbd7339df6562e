/*
 * Models JVM type descriptors with eight shared PrimitiveType instances, for boolean, char, byte,
 * short, int, float, long and double. toString hands the value to DescriptorMapper to render the
 * descriptor text. The Companion getters forward to the static getters, so both routes reach the
 * same eight instances.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

/**
 * A type descriptor is either an object type named by class, an array of an element type, or a
 * primitive of a given kind. The constructors are private or take a marker, and the nested classes
 * are the subclasses.
 */
public abstract class TypeSignature {
    /**
     * Initialized before the PrimitiveType constants; this does no harm because its getters read
     * those constants only when called.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created once when the class loads; each getter returns the same instance on every call.
     */
    private static final PrimitiveType BOOLEAN_TYPE = new PrimitiveType(JvmPrimitiveType.BOOLEAN);
    private static final PrimitiveType CHAR_TYPE = new PrimitiveType(JvmPrimitiveType.CHAR);
    private static final PrimitiveType BYTE_TYPE = new PrimitiveType(JvmPrimitiveType.BYTE);
    private static final PrimitiveType SHORT_TYPE = new PrimitiveType(JvmPrimitiveType.SHORT);
    private static final PrimitiveType INT_TYPE = new PrimitiveType(JvmPrimitiveType.INT);
    private static final PrimitiveType FLOAT_TYPE = new PrimitiveType(JvmPrimitiveType.FLOAT);
    private static final PrimitiveType LONG_TYPE = new PrimitiveType(JvmPrimitiveType.LONG);
    private static final PrimitiveType DOUBLE_TYPE = new PrimitiveType(JvmPrimitiveType.DOUBLE);

    /**
     * Each getter forwards to the matching static method of the outer class, so both routes return
     * identical objects.
     */
    public static final class Companion {
        private Companion() {
        }

        public final PrimitiveType getBooleanType() {
            return TypeSignature.getBooleanType();
        }

        public final PrimitiveType getByteType() {
            return TypeSignature.getByteType();
        }

        public final PrimitiveType getCharType() {
            return TypeSignature.getCharType();
        }

        public final PrimitiveType getDoubleType() {
            return TypeSignature.getDoubleType();
        }

        public final PrimitiveType getIntType() {
            return TypeSignature.getIntType();
        }

        public final PrimitiveType getFloatType() {
            return TypeSignature.getFloatType();
        }

        public final PrimitiveType getLongType() {
            return TypeSignature.getLongType();
        }

        public final PrimitiveType getShortType() {
            return TypeSignature.getShortType();
        }

        /**
         * The marker argument is ignored; this overload only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private TypeSignature() {
    }

    /**
     * The marker argument is ignored, and subclasses pass null.
     */
    public TypeSignature(DefaultConstructorMarker marker) {
        this();
    }

    public static final PrimitiveType getBooleanType() {
        return BOOLEAN_TYPE;
    }

    public static final PrimitiveType getByteType() {
        return BYTE_TYPE;
    }

    public static final PrimitiveType getCharType() {
        return CHAR_TYPE;
    }

    public static final PrimitiveType getDoubleType() {
        return DOUBLE_TYPE;
    }

    public static final PrimitiveType getFloatType() {
        return FLOAT_TYPE;
    }

    public static final PrimitiveType getIntType() {
        return INT_TYPE;
    }

    public static final PrimitiveType getLongType() {
        return LONG_TYPE;
    }

    public static final PrimitiveType getShortType() {
        return SHORT_TYPE;
    }

    /**
     * Rendering is delegated to DescriptorMapper.INSTANCE, and no subclass overrides this method,
     * so all three kinds are formatted there.
     */
    @Override
    public String toString() {
        return DescriptorMapper.INSTANCE.toDescriptorString(this);
    }

    public static final class ObjectType extends TypeSignature {
        /**
         * Stored as given, with no check or conversion.
         */
        private final String className;

        public ObjectType(String str) {
            super(null);
            this.className = str;
        }

        public final String getClassName() {
            return this.className;
        }
    }

    public static final class ArrayType extends TypeSignature {
        /**
         * Arrays nest to any depth: an array of arrays holds another ArrayType as its element.
         */
        private final TypeSignature elementType;

        public ArrayType(TypeSignature typeSignature) {
            super(null);
            this.elementType = typeSignature;
        }

        public final TypeSignature getElementType() {
            return this.elementType;
        }
    }

    /**
     * The public constructor allows instances beyond the eight cached ones, and since equals is
     * not overridden, two separate instances of the same kind are not equal.
     */
    public static final class PrimitiveType extends TypeSignature {
        private final JvmPrimitiveType kind;

        public PrimitiveType(JvmPrimitiveType primitiveKind) {
            super(null);
            this.kind = primitiveKind;
        }

        public final JvmPrimitiveType getKind() {
            return this.kind;
        }
    }
}
