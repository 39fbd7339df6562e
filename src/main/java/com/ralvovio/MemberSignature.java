/*
 * Represents a Kotlin property's JVM-level signature as one of four variants, each producing a
 * string through describe. PropertySignature works from compiled metadata and builds its string
 * once in its constructor. The method, field and function variants hold reflection objects or
 * function signatures and compute the string on each call. In the method and function variants
 * only the getter contributes to the string, while the setter is only stored and returned. Each
 * variant passes null to the marker-taking constructor.
 */
package com.ralvovio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.JvmFunctionSignature;
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi;
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmPackagePartSource;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.ProtoBufUtilKt;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil;
import kotlin.reflect.jvm.internal.impl.name.NameUtils;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor;

public abstract class MemberSignature {
    public abstract String describe();

    private MemberSignature() {
    }

    /**
     * Public constructor that the nested variants call with null; it only delegates to the private
     * one.
     */
    public MemberSignature(DefaultConstructorMarker marker) {
        this();
    }

    public static final class PropertySignature extends MemberSignature {
        /**
         * Getter name plus JVM descriptor, fixed at construction.
         */
        private final String signature;
        private final NameResolver nameResolver;

        /**
         * Metadata inputs kept for their accessors; the constructor reads propertySignature,
         * nameResolver, proto and typeTable, and jvmSuffix reads property.
         */
        private final PropertyDescriptor property;
        private final JvmProtoBuf.JvmPropertySignature propertySignature;
        private final ProtoBuf.Property proto;
        private final TypeTable typeTable;

        public PropertySignature(PropertyDescriptor property, ProtoBuf.Property proto, JvmProtoBuf.JvmPropertySignature propertySignature, NameResolver nameResolver, TypeTable typeTable) {
            super(null);
            this.property = property;
            this.proto = proto;
            this.propertySignature = propertySignature;
            this.nameResolver = nameResolver;
            this.typeTable = typeTable;
            String signature;
            // A recorded getter wins: its name and descriptor are resolved through nameResolver
            // and concatenated.
            if (this.propertySignature.hasGetter()) {
                signature = this.nameResolver.getString(this.propertySignature.getGetter().getName()) + this.nameResolver.getString(this.propertySignature.getGetter().getDesc());
            } else {
                // Without a getter the string comes from the backing field: the getter name for
                // the field, jvmSuffix, empty parentheses and the field's descriptor. For an
                // internal int field count in module app, that is the getter name for count
                // followed by "$app()I".
                JvmMemberSignature.Field fieldSignature = JvmProtoBufUtil.INSTANCE.getJvmFieldSignature(this.proto, this.nameResolver, this.typeTable, true);
                if (fieldSignature != null) {
                    signature = JvmAbi.getterName(fieldSignature.getName()) + jvmSuffix() + "()" + fieldSignature.getDesc();
                } else {
                    // With neither a getter nor a field signature no string can be built, so
                    // construction fails.
                    throw new KotlinReflectionInternalError("No field signature for property: " + this.property);
                }
            }
            this.signature = signature;
        }

        public final PropertyDescriptor getProperty() {
            return this.property;
        }

        public final NameResolver getNameResolver() {
            return this.nameResolver;
        }

        public final JvmProtoBuf.JvmPropertySignature getPropertySignature() {
            return this.propertySignature;
        }

        public final ProtoBuf.Property getProto() {
            return this.proto;
        }

        public final TypeTable getTypeTable() {
            return this.typeTable;
        }

        /**
         * Suffix appended to the derived getter name, chosen by the property's visibility and
         * container.
         */
        private final String jvmSuffix() {
            Integer extension;
            String moduleName;
            DeclarationDescriptor container = this.property.getContainingDeclaration();
            // Internal members of a deserialized class get "$" plus the module name made into a
            // valid Java identifier; "main" is used when the class proto has no module-name
            // extension.
            if (Intrinsics.areEqual(this.property.getVisibility(), DescriptorVisibilities.INTERNAL) && (container instanceof DeserializedClassDescriptor)) {
                String string = ((extension = (Integer) ProtoBufUtilKt.getExtensionOrNull(((DeserializedClassDescriptor) container).getClassProto(), JvmProtoBuf.classModuleName)) == null || (moduleName = this.nameResolver.getString(extension.intValue())) == null) ? "main" : moduleName;
                return "$" + NameUtils.sanitizeAsJavaIdentifier(string);
            } else if (Intrinsics.areEqual(this.property.getVisibility(), DescriptorVisibilities.PRIVATE) && (container instanceof PackageFragmentDescriptor)) {
                SourceElement source = ((DeserializedPropertyDescriptor) this.property).getContainerSource();
                if (!(source instanceof JvmPackagePartSource)) {
                    source = null;
                }
                final JvmPackagePartSource packagePartSource = (JvmPackagePartSource) source;
                if ((packagePartSource != null ? packagePartSource.getFacadeClassName() : null) != null) {
                    return "$" + packagePartSource.getSimpleName().asString();
                }
            }
            // Every other case adds nothing.
            return "";
        }

        @Override
        public String describe() {
            return this.signature;
        }
    }

    public static final class MethodSignature extends MemberSignature {

        private final Method getter;

        private final Method setter;

        public MethodSignature(Method getter, Method setter) {
            super(null);
            this.getter = getter;
            this.setter = setter;
        }

        public final Method getGetter() {
            return this.getter;
        }

        public final Method getSetter() {
            return this.setter;
        }

        /**
         * Built from the getter alone through JvmDescriptors.methodSignature.
         */
        @Override
        public String describe() {
            return JvmDescriptors.methodSignature(this.getter);
        }
    }

    public static final class FieldSignature extends MemberSignature {

        private final Field field;

        public FieldSignature(Field field) {
            super(null);
            this.field = field;
        }

        public final Field getField() {
            return this.field;
        }

        /**
         * The getter name derived from the field name, then "()", then the JVM descriptor of the
         * field's type, so an int field gives a string ending in "()I".
         */
        @Override
        public String describe() {
            String name = this.field.getName();
            StringBuilder sb = new StringBuilder();
            sb.append(JvmAbi.getterName(name));
            sb.append("()");
            Class<?> type = this.field.getType();
            sb.append(ReflectClassUtilKt.getDesc(type));
            return sb.toString();
        }
    }

    public static final class FunctionSignature extends MemberSignature {

        private final JvmFunctionSignature.KotlinFunction getter;

        private final JvmFunctionSignature.KotlinFunction setter;

        public FunctionSignature(JvmFunctionSignature.KotlinFunction getter, JvmFunctionSignature.KotlinFunction setter) {
            super(null);
            this.getter = getter;
            this.setter = setter;
        }

        public final JvmFunctionSignature.KotlinFunction getGetter() {
            return this.getter;
        }

        public final JvmFunctionSignature.KotlinFunction getSetter() {
            return this.setter;
        }

        /**
         * Uses the getter's own string form; the setter is ignored.
         */
        @Override
        public String describe() {
            return this.getter.asString();
        }
    }
}
