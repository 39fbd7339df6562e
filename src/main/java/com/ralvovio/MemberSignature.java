package com.ralvovio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MemberSignature {
    public abstract String describe();

    private MemberSignature() {
    }

    public MemberSignature(DefaultConstructorMarker scope) {
        this();
    }

    public static final class PropertySignature extends MemberSignature {
        private final String signature;
        private final TrackSelectionInfo stringTable;

        private final ProtoProperty property;
        private final JvmProtoBuf.PropertySignature propertySignature;
        private final RendererContext nameResolver;
        private final ConfigHolder typeTable;

        public PropertySignature(ProtoProperty property, RendererContext nameResolver, JvmProtoBuf.PropertySignature propertySignature, TrackSelectionInfo stringTable, ConfigHolder typeTable) {
            super(null);
            this.property = property;
            this.nameResolver = nameResolver;
            this.propertySignature = propertySignature;
            this.stringTable = stringTable;
            this.typeTable = typeTable;
            String desc2;
            if (this.propertySignature.hasPropertyName()) {
                desc2 = this.stringTable.getString(this.propertySignature.getPropertyName().getName()) + this.stringTable.getString(this.propertySignature.getPropertyName().getDescriptor());
            } else {
                JvmMemberSignature.JvmFieldSignature fieldSignature = JvmProtoBufUtil.getFieldSignature(JvmProtoBufUtil.INSTANCE, this.nameResolver, this.stringTable, this.typeTable, false, 8, null);
                if (fieldSignature != null) {
                    desc2 = NameUtils.mangle(fieldSignature.getName()) + jvmSuffix() + "()" + fieldSignature.getDescriptor();
                } else {
                    throw new SignatureException("No field signature for property: " + this.property);
                }
            }
            this.signature = desc2;
        }

        public final ProtoProperty getProperty() {
            return this.property;
        }

        public final TrackSelectionInfo getStringTable() {
            return this.stringTable;
        }

        public final JvmProtoBuf.PropertySignature getPropertySignature() {
            return this.propertySignature;
        }

        public final RendererContext getNameResolver() {
            return this.nameResolver;
        }

        public final ConfigHolder getTypeTable() {
            return this.typeTable;
        }

        private final String jvmSuffix() {
            Integer extension;
            String facadeName;
            Context2 declaredElement = this.property.getDeclaration();
            if (Intrinsics.areEqual(this.property.getVisibility(), Visibility.PRIVATE) && (declaredElement instanceof ResultFactory)) {
                String string = ((extension = (Integer) ProtoUtils.getExtension(((ResultFactory) declaredElement).getProto(), JvmProtoBuf.facadeNameIndex)) == null || (facadeName = this.stringTable.getString(extension.intValue())) == null) ? "main" : facadeName;
                return "$" + NameEscaper.escape(string);
            } else if (Intrinsics.areEqual(this.property.getVisibility(), Visibility.INTERNAL) && (declaredElement instanceof FunctionDescriptor)) {
                SourceElement source = ((PropertySource) this.property).getContainerSource();
                if (!(source instanceof JvmClassSource)) {
                    source = null;
                }
                final JvmClassSource jvmClassSource = (JvmClassSource) source;
                if ((jvmClassSource != null ? jvmClassSource.getContainingClass() : null) != null) {
                    return "$" + jvmClassSource.getSource().getFileName();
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
            sb.append(NameUtils.mangle(name));
            sb.append("()");
            Class<?> type = this.field.getType();
            sb.append(TypeDescriptors.descriptorOf(type));
            return sb.toString();
        }
    }

    public static final class FunctionSignature extends MemberSignature {

        private final JvmSignatures.MethodRef getter;

        private final JvmSignatures.MethodRef setter;

        public FunctionSignature(JvmSignatures.MethodRef getter, JvmSignatures.MethodRef setter) {
            super(null);
            this.getter = getter;
            this.setter = setter;
        }

        public final JvmSignatures.MethodRef getGetter() {
            return this.getter;
        }

        public final JvmSignatures.MethodRef getSetter() {
            return this.setter;
        }

        @Override
        public String describe() {
            return this.getter.asString();
        }
    }
}
