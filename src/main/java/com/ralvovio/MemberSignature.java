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

    public MemberSignature(DefaultConstructorMarker scope) {
        this();
    }

    public static final class PropertySignature extends MemberSignature {
        private final String signature;
        private final NameResolver stringTable;

        private final PropertyDescriptor property;
        private final JvmProtoBuf.JvmPropertySignature propertySignature;
        private final ProtoBuf.Property nameResolver;
        private final TypeTable typeTable;

        public PropertySignature(PropertyDescriptor property, ProtoBuf.Property nameResolver, JvmProtoBuf.JvmPropertySignature propertySignature, NameResolver stringTable, TypeTable typeTable) {
            super(null);
            this.property = property;
            this.nameResolver = nameResolver;
            this.propertySignature = propertySignature;
            this.stringTable = stringTable;
            this.typeTable = typeTable;
            String desc2;
            if (this.propertySignature.hasGetter()) {
                desc2 = this.stringTable.getString(this.propertySignature.getGetter().getName()) + this.stringTable.getString(this.propertySignature.getGetter().getDesc());
            } else {
                JvmMemberSignature.Field fieldSignature = JvmProtoBufUtil.INSTANCE.getJvmFieldSignature(this.nameResolver, this.stringTable, this.typeTable, true);
                if (fieldSignature != null) {
                    desc2 = JvmAbi.getterName(fieldSignature.getName()) + jvmSuffix() + "()" + fieldSignature.getDesc();
                } else {
                    throw new KotlinReflectionInternalError("No field signature for property: " + this.property);
                }
            }
            this.signature = desc2;
        }

        public final PropertyDescriptor getProperty() {
            return this.property;
        }

        public final NameResolver getStringTable() {
            return this.stringTable;
        }

        public final JvmProtoBuf.JvmPropertySignature getPropertySignature() {
            return this.propertySignature;
        }

        public final ProtoBuf.Property getNameResolver() {
            return this.nameResolver;
        }

        public final TypeTable getTypeTable() {
            return this.typeTable;
        }

        private final String jvmSuffix() {
            Integer extension;
            String facadeName;
            DeclarationDescriptor declaredElement = this.property.getContainingDeclaration();
            if (Intrinsics.areEqual(this.property.getVisibility(), DescriptorVisibilities.INTERNAL) && (declaredElement instanceof DeserializedClassDescriptor)) {
                String string = ((extension = (Integer) ProtoBufUtilKt.getExtensionOrNull(((DeserializedClassDescriptor) declaredElement).getClassProto(), JvmProtoBuf.classModuleName)) == null || (facadeName = this.stringTable.getString(extension.intValue())) == null) ? "main" : facadeName;
                return "$" + NameUtils.sanitizeAsJavaIdentifier(string);
            } else if (Intrinsics.areEqual(this.property.getVisibility(), DescriptorVisibilities.PRIVATE) && (declaredElement instanceof PackageFragmentDescriptor)) {
                SourceElement source = ((DeserializedPropertyDescriptor) this.property).getContainerSource();
                if (!(source instanceof JvmPackagePartSource)) {
                    source = null;
                }
                final JvmPackagePartSource jvmClassSource = (JvmPackagePartSource) source;
                if ((jvmClassSource != null ? jvmClassSource.getFacadeClassName() : null) != null) {
                    return "$" + jvmClassSource.getSimpleName().asString();
                }
            }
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

        @Override
        public String describe() {
            return this.getter.asString();
        }
    }
}
