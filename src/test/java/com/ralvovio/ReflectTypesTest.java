/*
 * These tests cover type-model pieces built on Kotlin reflection's internal types. Plain is a
 * minimal AbstractKotlinType used to check how types render with annotations and nullability. The
 * tests also cover EnhancedForWarningsType, DefaultBuiltIns, AnnotationCollector's flattening of
 * enum arguments, BoundCallback setting a Java field through Kotlin reflection, several small
 * function objects, and DeserializationContext's child contexts. The static helpers build
 * annotated arrays of String, a kotlin.Deprecated annotation with given arguments, and entries of
 * the enum class a.Kind. All of them work on the one BUILT_INS instance, which
 * ReflectSignaturesTest also reads.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KCallable;
import kotlin.reflect.full.KClasses;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.jvm.ReflectJvmMapping;
import kotlin.reflect.jvm.internal.KFunctionImpl;
import kotlin.reflect.jvm.internal.KProperty1Impl;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeEnhancementState;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolverImpl;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMetadataVersion;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import org.junit.Test;

public class ReflectTypesTest {
    /**
     * This is the shared default built-ins instance; defaultBuiltInsAreSharedAndLoaded checks that
     * getInstance returns this same object.
     */
    static final DefaultBuiltIns BUILT_INS = DefaultBuiltIns.Companion.getInstance();

    /** A simple type of the tree's own model over a real type's constructor and arguments. */
    static final class Plain extends AbstractKotlinType {
        /**
         * real supplies the constructor, arguments and member scope. Nullability and attributes
         * are held separately, so copies can change them without touching real.
         */
        final SimpleType real;
        final boolean nullable;
        final TypeAttributes attributes;

        Plain(SimpleType real, boolean nullable, TypeAttributes attributes) {
            this.real = real;
            this.nullable = nullable;
            this.attributes = attributes;
        }

        @Override public TypeConstructor getConstructor() { return real.getConstructor(); }
        @Override public List getArguments() { return real.getArguments(); }
        @Override public boolean isMarkedNullable() { return nullable; }
        @Override public MemberScope getMemberScope() { return real.getMemberScope(); }
        @Override public TypeAttributes getAttributes() { return attributes; }
        /**
         * Each copy builds a new Plain over the same real type, changing only one field.
         */
        @Override public AbstractKotlinType makeNullableAs(boolean b) { return new Plain(real, b, attributes); }
        @Override public AbstractKotlinType withAttributes(TypeAttributes a) { return new Plain(real, nullable, a); }
        /**
         * The SimpleType-typed copy methods go through the two above, so both kinds of copy behave
         * alike.
         */
        @Override public SimpleType makeNullableAsSpecified(boolean b) { return makeNullableAs(b); }
        @Override public SimpleType replaceAttributes(TypeAttributes a) { return withAttributes(a); }
        /**
         * Refining changes nothing here, so the type itself is returned.
         */
        @Override public UnwrappedType refine(KotlinTypeRefiner refiner) { return this; }
    }

    static Plain arrayOfString(boolean nullable, AnnotationDescriptor... annotations) {
        // The built-in Array<String> type gets the requested nullability, and the given
        // annotations become its default type attributes.
        return new Plain(BUILT_INS.getArrayType(Variance.INVARIANT, BUILT_INS.getStringType()), nullable,
                TypeAttributesKt.toDefaultAttributes(Annotations.Companion.create(java.util.Arrays.asList(annotations))));
    }

    static AnnotationDescriptor annotation(Map<Name, ConstantValue<?>> arguments) {
        // Every annotation the helpers build is kotlin.Deprecated on the shared built-ins,
        // carrying whatever argument map the caller passes.
        return new BuiltInAnnotationDescriptor(BUILT_INS, new FqName("kotlin.Deprecated"), arguments, false);
    }

    static EnumValue entry(String name) {
        return new EnumValue(kotlin.reflect.jvm.internal.impl.name.ClassId.topLevel(new FqName("a.Kind")), Name.identifier(name));
    }

    @Test
    public void typeRendersAnnotationsConstructorArgumentsAndNullability() {
        // An unannotated, non-null type prints as constructor and arguments only. Annotations come
        // first in brackets, and nullability adds "?".
        assertEquals("Array<String>", arrayOfString(false).toString());
        assertEquals("[@kotlin.Deprecated] Array<String>?", arrayOfString(true, annotation(Collections.emptyMap())).toString());
    }

    @Test
    public void enhancedTypeKeepsItsEnhancementInStep() {
        EnhancedForWarningsType type = new EnhancedForWarningsType(arrayOfString(false), BUILT_INS.getIntType());
        // The enhancement is printed as an annotation that carries the enhanced type.
        assertEquals("[@EnhancedForWarnings(Int)] Array<String>", type.toString());
        AbstractKotlinType nullable = type.makeNullableAs(true);
        // Making the type nullable applies to both parts, so the enhancement becomes Int? along
        // with the origin.
        assertEquals("[@EnhancedForWarnings(Int?)] Array<String>?", nullable.toString());
        assertTrue(nullable.isMarkedNullable());
        // Wrapping an enhanced type again replaces the enhancement on the same origin.
        assertSame(type.getOrigin(), ((EnhancedForWarningsType) TypeUtils.wrapEnhancement(type, BUILT_INS.getLongType())).getOrigin());
        // With a null enhancement, the origin comes back unwrapped.
        assertSame(type.getOrigin(), TypeUtils.wrapEnhancement(type.getOrigin(), null));
        // Refining with the default refiner keeps the same origin object.
        assertSame(type.getOrigin(), ((EnhancedForWarningsType) type.refine(KotlinTypeRefiner.Default.INSTANCE)).getOrigin());
    }

    @Test
    public void defaultBuiltInsAreSharedAndLoaded() {
        assertSame(BUILT_INS, DefaultBuiltIns.Companion.getInstance());
        assertEquals("Int", BUILT_INS.getIntType().toString());
        // The built-ins module can resolve the kotlin package.
        assertEquals("kotlin", BUILT_INS.getBuiltInsModule().getPackage(new FqName("kotlin")).getFqName().asString());
    }

    @Test
    public void annotationCollectorFlattensEnumArgumentsAndNamesTheAnnotation() {
        // A LinkedHashMap keeps "value" ahead of "other", which fixes the order A, B, C seen
        // below.
        Map<Name, ConstantValue<?>> arguments = new LinkedHashMap<>();
        // The value argument nests one ArrayValue inside another, to show that nested arrays are
        // flattened.
        arguments.put(Name.identifier("value"), new ArrayValue(java.util.Arrays.asList(entry("A"), new ArrayValue(
                java.util.Arrays.asList(entry("B")), m -> null)), m -> null));
        arguments.put(Name.identifier("other"), entry("C"));
        AnnotationDescriptor marks = annotation(arguments);
        AnnotationCollector collector = new AnnotationCollector(JavaTypeEnhancementState.Companion.getDEFAULT());
        // All enum entries are collected in order, nested ones included.
        assertEquals(java.util.Arrays.asList("A", "B", "C"), CollectionsKt.toList(collector.enumArguments(marks, false)));
        // With true, the entry C from the other argument is left out, leaving A and B.
        assertEquals(java.util.Arrays.asList("A", "B"), CollectionsKt.toList(collector.enumArguments(marks, true)));
        assertEquals(new FqName("kotlin.Deprecated"), collector.getFqName(marks));
        // This collector reports false for isK2.
        assertFalse(collector.isK2());
    }

    public static class Box {
        /**
         * A public field lets Kotlin reflection list text as Box's only member property.
         */
        public String text = "a";
    }

    @Test
    public void boundCallbackSetsThePropertyThroughItsLazySetter() {
        // Box has a single member property, so the first one from the iterator is text.
        KProperty1Impl real = (KProperty1Impl) KClasses.getMemberProperties(JvmClassMappingKt.getKotlinClass(Box.class)).iterator().next();
        BoundCallback text = new BoundCallback(real.getContainer(), real.getDescriptor());
        Box box = new Box();
        // invokeCallback writes the value straight into the field of the given instance.
        text.invokeCallback(box, "b");
        assertEquals("b", box.text);
        // The setter is built once and then reused, so both calls return the same object.
        assertSame(text.getSetter(), text.getSetter());
        text.getSetter().invoke(box, "c");
        // get reads back the value the setter stored.
        assertEquals("c", text.get(box));
    }

    @Test
    public void functionObjectsOverDescriptorsScopesAndTypes() throws Exception {
        // getMethod needs every parameter type, so the full list of joinToString's parameters is
        // spelled out.
        Method joinToString = CollectionsKt.class.getMethod("joinToString", Iterable.class, CharSequence.class,
                CharSequence.class, CharSequence.class, int.class, CharSequence.class, kotlin.jvm.functions.Function1.class);
        // getKotlinFunction maps the Java method back to its Kotlin function, whose descriptor
        // supplies the value parameters.
        FunctionDescriptor join = (FunctionDescriptor) ((KFunctionImpl) ReflectJvmMapping.getKotlinFunction(joinToString)).getDescriptor();
        assertEquals(true, ClassInvoker.INSTANCE.invoke(join.getValueParameters().get(0)));
        Method listOf = CollectionsKt.class.getMethod("listOf", Object.class);
        FunctionDescriptor single = (FunctionDescriptor) ((KFunctionImpl) ReflectJvmMapping.getKotlinFunction(listOf)).getDescriptor();
        // ClassInvoker gives true for joinToString's first value parameter and false for listOf's
        // only one.
        assertEquals(false, ClassInvoker.INSTANCE.invoke(single.getValueParameters().get(0)));

        // Any's member scope has exactly one function named toString, so the lookup returns one
        // element.
        assertEquals(1, ((java.util.Collection) new FunctionAdapter(Name.identifier("toString"))
                .invoke(BUILT_INS.getAnyType().getMemberScope())).size());
        assertEquals("Int!", new FunctionWrapper(t -> t + "!").invoke(BUILT_INS.getIntType()));
        try {
            // A String in place of a type makes FunctionWrapper throw ClassCastException.
            new FunctionWrapper(t -> t).invoke("Int");
            fail();
        } catch (ClassCastException expected) {
        }
        // ConverterFunction returns the text that the given Descriptor supplies.
        assertEquals("parsed", ConverterFunction.INSTANCE.invoke((Descriptor) () -> "parsed"));
    }

    @Test
    public void deserializationContextMakesChildContexts() {
        // Default protobuf instances give empty name and type tables.
        NameResolverImpl names = new NameResolverImpl(ProtoBuf.StringTable.getDefaultInstance(), ProtoBuf.QualifiedNameTable.getDefaultInstance());
        TypeTable types = new TypeTable(ProtoBuf.TypeTable.getDefaultInstance());
        VersionRequirementTable table = VersionRequirementTable.Companion.getEMPTY();
        // other is a distinct empty table, so assertSame can tell which table a context kept.
        VersionRequirementTable other = VersionRequirementTable.Companion.create(ProtoBuf.VersionRequirementTable.getDefaultInstance());
        DeserializationContext any = new DeserializationContext(null, names, BUILT_INS.getAny(), types, table,
                JvmMetadataVersion.INSTANCE, null, null, Collections.emptyList());
        // The member scope's text names the class it deserializes.
        assertEquals("Deserializer for \"Any\"", any.getMemberScope().toString());
        DeserializationContext string = any.createContext(BUILT_INS.getString(), Collections.emptyList(), names, types, other,
                JvmMetadataVersion.INSTANCE);
        // A child made by createContext takes the new requirement table and containing
        // declaration, and its scope text names the parent's scope.
        assertSame(other, string.getVersionRequirementTable());
        assertSame(BUILT_INS.getString(), string.getContainingDeclaration());
        assertEquals("Deserializer for \"String\". Child of Deserializer for \"Any\"", string.getMemberScope().toString());
        // Metadata from before 1.4 has no reliable requirement table, so the parent's is kept.
        DeserializationContext old = DeserializationContext.createContextWithDefaults(any, BUILT_INS.getString(),
                Collections.emptyList(), null, null, other, new JvmMetadataVersion(1, 3, 0), 12, null);
        assertSame(table, old.getVersionRequirementTable());
        // A null name resolver and type table fall back to the parent's, as these asserts show.
        assertSame(names, old.getNameResolver());
        assertSame(types, old.getTypeTable());

        // A declaration that is neither a package nor a deserialized class carries no member annotations.
        DeserializationContext inModule = any.createContext(ReflectNamesTest.module(), Collections.emptyList(), names, types, table,
                JvmMetadataVersion.INSTANCE);
        DeferredCall2 annotations = new DeferredCall2(inModule.getTypeDeserializer(), ProtoBuf.Function.getDefaultInstance(), CallableKind.FUNCTION);
        // The deferred call yields an empty list when it is invoked.
        assertEquals(Collections.emptyList(), annotations.invoke());
    }
}
