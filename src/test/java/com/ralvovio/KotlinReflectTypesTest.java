/*
 * Unit tests for the project's kotlin-reflect helpers, run against the library's default
 * built-ins. They cover JVM class-name conversion, special names, flexible and star-projected
 * types, annotation-backed type attributes, error types and scopes, and JVM type signatures. Each
 * test builds its inputs from literal names or from the static BUILT_INS instance, calls one
 * helper, and checks the result by equality or identity. No test writes state that another test
 * reads, so they can run in any order.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;
import org.junit.Test;

/** kotlin-reflect part 2: names, types, type attributes and error scopes, on kotlin-reflect's built-ins. */
public class KotlinReflectTypesTest {
    /**
     * One built-ins instance, taken from the library's default singleton and read by each test
     * that needs class descriptors or standard types.
     */
    private static final KotlinBuiltIns BUILT_INS = DefaultBuiltIns.Companion.getInstance();

    @Test
    public void jvmClassNameConvertsClassIdsAndFqNames() {
        // A ClassId with package a.b and relative name C.D is expected to become a/b/C$D: package
        // dots turn into slashes and class nesting turns into a dollar sign.
        assertEquals("a/b/C$D", JvmClassName.byClassId(new ClassId(new FqName("a.b"), new FqName("C.D"), false)).getInternalName());
        // With the root package there is no package prefix and no leading slash, only C$D.
        assertEquals("C$D", JvmClassName.internalNameByClassId(new ClassId(FqName.ROOT, new FqName("C.D"), false)));
        // Without inner-class handling, every dot of a.b.C becomes a slash, giving a/b/C.
        assertEquals("a/b/C", JvmClassName.byFqNameWithoutInnerClasses(new FqName("a.b.C")).getInternalName());
        JvmClassName nested = JvmClassName.byInternalName("a/b/C$D");
        // Parsing a/b/C$D back gives package a.b, taken from the part before the last slash.
        assertEquals(new FqName("a.b"), nested.getPackageFqName());
        // The dollar stays inside the simple name instead of being split into a nested class, so
        // the FqName reads a.b.C$D.
        assertEquals("a.b.C$D", nested.getFqNameForClassNameWithoutDollars().asString());
        // An internal name with no slash has the root package.
        assertTrue(JvmClassName.byInternalName("C").getPackageFqName().isRoot());
        // A null ClassId is rejected with IllegalArgumentException, and its message names the
        // 'classId' parameter; the message is also passed to assertTrue so that a failure shows
        // it.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> JvmClassName.byClassId(null));
        assertTrue(e.getMessage(), e.getMessage().contains("'classId' of"));
    }

    @Test
    public void specialNamesAndSafeIdentifier() {
        // Both null and the ANONYMOUS special name are replaced by the same NO_NAME_IN_PSI
        // instance, which is checked by identity.
        assertSame(SpecialNames.NO_NAME_IN_PSI, SpecialNames.orNoName(null));
        assertSame(SpecialNames.NO_NAME_IN_PSI, SpecialNames.orNoName(SpecialNames.ANONYMOUS));
        Name plain = Name.identifier("x");
        // An ordinary identifier comes back as the very same object.
        assertSame(plain, SpecialNames.orNoName(plain));
        // A single assertion holds two checks: isRegularName is true for the plain identifier and
        // false for the special INIT name.
        assertTrue(SpecialNames.INSTANCE.isRegularName(plain) && !SpecialNames.INSTANCE.isRegularName(SpecialNames.INIT));
        // ANONYMOUS_FQ_NAME must equal a top-level FqName built from ANONYMOUS.
        assertEquals(FqName.topLevel(SpecialNames.ANONYMOUS), SpecialNames.ANONYMOUS_FQ_NAME);
    }

    @Test
    public void packageElementIsEqualByNameAndEmpty() {
        // Holders built from equal FqNames must be equal and have equal hash codes, and a holder
        // with a different name must differ.
        TypeAnnotationHolder pkg = new TypeAnnotationHolder(new FqName("a.b"));
        assertEquals(pkg, new TypeAnnotationHolder(new FqName("a.b")));
        assertEquals(pkg.hashCode(), new TypeAnnotationHolder(new FqName("a.b")).hashCode());
        assertNotEquals(pkg, new TypeAnnotationHolder(new FqName("a.c")));
        // Even a filter that accepts every name yields no classes, and an annotation lookup gives
        // null, so the holder carries no content.
        assertTrue(pkg.getClasses(name -> true).isEmpty());
        assertNull(pkg.findAnnotation(new FqName("kotlin.Deprecated")));
    }

    @Test
    public void singletonInvokerMapsADescriptorToItsFqName() {
        // Given the built-in String class descriptor, invoke returns its fully qualified name,
        // kotlin.String.
        assertEquals(new FqName("kotlin.String"), SingletonInvoker.INSTANCE.invoke(BUILT_INS.getString()));
    }

    @Test
    public void flexibleTypesAndTheirBounds() {
        SimpleType lower = BUILT_INS.getStringType();
        // The upper bound is the same String type marked nullable, so the flexible type spans
        // String to String?.
        SimpleType upper = lower.makeNullableAsSpecified(true);
        KotlinType flexible = KotlinTypeFactory.flexibleType(lower, upper);
        // isFlexible detects the flexible type, and asFlexibleType returns it unchanged by
        // identity. The two bound resolvers return exactly the lower and upper objects that were
        // handed to the factory.
        assertTrue(ReferenceKt.isFlexible(flexible));
        assertSame(flexible, ReferenceKt.asFlexibleType(flexible));
        assertSame(upper, ReferenceKt.resolveUpperBound(flexible));
        assertSame(lower, ReferenceKt.resolveLowerBound(flexible));
        // For a type that is not flexible, isFlexible is false and resolveUpperBound returns the
        // type itself.
        assertFalse(ReferenceKt.isFlexible(lower));
        assertSame(lower, ReferenceKt.resolveUpperBound(lower));
    }

    @Test
    public void outProjectionOfAbsentTypeParameter() {
        // The projection is built from the built-ins alone, with no type parameter. It must be an
        // out projection of Any? that also reports itself as a star projection.
        OutTypeProjection projection = new OutTypeProjection(BUILT_INS);
        assertEquals(Variance.OUT_VARIANCE, projection.getProjectionKind());
        assertEquals(BUILT_INS.getNullableAnyType(), projection.getType());
        assertTrue(projection.isStarProjection());
    }

    @Test
    public void starProjectionTypeReplacesTheOwnersParameters() {
        ClassDescriptor enumClass = BUILT_INS.getBuiltInClassByFqName(new FqName("kotlin.Enum"));
        // kotlin.Enum declares one type parameter, which is read here at index 0.
        TypeParameterDescriptor e = enumClass.getTypeConstructor().getParameters().get(0);
        // A star projection type built from that parameter is its owner's type with the parameter
        // replaced by *, so it renders as Enum<*>.
        KotlinType star = StarProjectionUtil.createStarProjectionType(e);
        assertEquals("Enum<*>", star.toString());
    }

    @Test
    public void annotationAttributesAddIntersectAndStayOnTheirType() {
        Annotations deprecated = annotations("kotlin.Deprecated");
        Annotations suppress = annotations("kotlin.Suppress");
        // Empty annotations convert to the shared empty TypeAttributes, which is checked by
        // identity.
        assertSame(TypeAttributes.Companion.getEmpty(), SingletonListProvider.INSTANCE.toAttributes(Annotations.Companion.getEMPTY(), null, null));
        TypeAttributes first = SingletonListProvider.INSTANCE.toAttributes(deprecated, null, null);
        TypeAttributes second = SingletonListProvider.INSTANCE.toAttributes(suppress, null, null);
        // Adding the two single-annotation sets must merge them into one TypeWrapper, because
        // single throws unless exactly one attribute remains; its qualifier then holds both
        // annotations.
        TypeWrapper union = (TypeWrapper) CollectionsKt.single(first.add(second));
        assertEquals(2, CollectionsKt.count(union.getQualifier()));
        // Different annotations intersect to nothing. Attributes from the same Deprecated
        // annotation intersect to the existing attribute object itself.
        assertTrue(first.intersect(second).isEmpty());
        assertSame(CollectionsKt.single(first), CollectionsKt.single(first.intersect(SingletonListProvider.INSTANCE.toAttributes(deprecated, null, null))));

        // ScopedElement wraps String with the first attributes. replaceDelegate swaps the
        // underlying type to Int but carries the same attributes over, and the constructor then
        // comes from Int.
        ScopedElement typed = new ScopedElement(BUILT_INS.getStringType(), first);
        assertSame(first, typed.getAttributes());
        SimpleType moved = typed.replaceDelegate(BUILT_INS.getIntType());
        assertSame(first, moved.getAttributes());
        assertEquals(BUILT_INS.getIntType().getConstructor(), moved.getConstructor());
        // Making the wrapper nullable yields a type marked nullable.
        assertTrue(typed.makeNullableAsSpecified(true).isMarkedNullable());
    }

    /**
     * Wraps one BuiltInAnnotationDescriptor with an empty argument map for the given fully
     * qualified name in an Annotations container.
     */
    private static Annotations annotations(String fqName) {
        return Annotations.Companion.create(Collections.singletonList(new BuiltInAnnotationDescriptor(BUILT_INS, new FqName(fqName), Collections.emptyMap(), false)));
    }

    @Test
    public void errorTypeConstructorAndNullConstant() {
        // The rendered text puts the kind's message, filled in with Foo, after "Error type:"
        // inside square brackets.
        TypeMismatchError constructor = new TypeMismatchError(ErrorTypeKind.UNRESOLVED_TYPE, "Foo");
        assertEquals("[Error type: Unresolved type for Foo]", constructor.toString());
        // The argument is kept at parameter index 0, the kind is returned unchanged, and the
        // declaration descriptor is ErrorUtils' shared error class.
        assertEquals("Foo", constructor.getParam(0));
        assertSame(ErrorTypeKind.UNRESOLVED_TYPE, constructor.getKind());
        assertSame(ErrorUtils.INSTANCE.getErrorClass(), constructor.getDeclarationDescriptor());

        // Given the built-ins module, getType yields nullable Nothing, which is the type of the
        // null constant.
        KotlinType nullType = new TunnelRequestProcessor().getType(BUILT_INS.getBuiltInsModule());
        assertEquals(BUILT_INS.getNullableNothingType(), nullType);
    }

    @Test
    public void throwingScopeAndThrowHelperFailFast() {
        // Both the function lookup and getFunctionNames on this scope throw IllegalStateException.
        ThrowingScope scope = new ThrowingScope(ErrorScopeKind.CAPTURED_TYPE_SCOPE, "T");
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> scope.getContributedFunctions(Name.identifier("f"), NoLookupLocation.FROM_TEST));
        // The lookup's message ends with the requested name, placed after ", required name: ".
        assertTrue(e.getMessage(), e.getMessage().endsWith(", required name: f"));
        assertThrows(IllegalStateException.class, scope::getFunctionNames);
        // For these arguments the message is the fixed text "should not be called", while
        // throwIllegalState uses the text it is given.
        assertEquals("should not be called", assertThrows(IllegalStateException.class, () -> ThrowHelper.throwIllegalStateWithDefault("x", 1, null)).getMessage());
        assertEquals("boom", assertThrows(IllegalStateException.class, () -> ThrowHelper.throwIllegalState("boom")).getMessage());
    }

    @Test
    public void jvmTypesSharePrimitivesAndRenderDescriptors() {
        // The static getter and the companion getter return the same Int signature object.
        assertSame(TypeSignature.getIntType(), TypeSignature.Companion.getIntType());
        // Boolean renders as the JVM descriptor Z, and an array of String as [ followed by the
        // object descriptor Ljava/lang/String;.
        assertEquals("Z", TypeSignature.getBooleanType().toString());
        assertEquals("[Ljava/lang/String;", new TypeSignature.ArrayType(new TypeSignature.ObjectType("java/lang/String")).toString());
    }
}
