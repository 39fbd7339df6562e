/*
 * Tests for small glue classes: function objects that forward to a LambdaOwner, functions over
 * Kotlin reflection descriptors, a Java reflection owner-type mapper, an Okio option selector, a
 * query-string codec, a serializer registry, and assorted helpers. Each forwarding call is checked
 * by the list it returns, which holds the owner method's name followed by the arguments that
 * method received.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.full.KClasses;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import okio.Buffer;
import okio.ByteString;
import okio.Options;
import org.junit.Test;

public class GlueTest {
    /**
     * The nested generics give the field inner a parameterized type whose owner, Outer<String>, is
     * parameterized too.
     */
    static class Outer<T> {
        class Inner<U> {
        }
    }

    /**
     * Must remain this class's only field: the reflection test takes the first member property and
     * expects its setter to be named <set-inner>.
     */
    Outer<String>.Inner<Integer> inner;

    @Test
    public void compiledLambdasForwardTheirCallToTheOwnerTheyWereGiven() {
        LambdaOwner o = new LambdaOwner();
        ThunkArgument argument = new ThunkArgument() { };
        SourceRef source = new SourceRef() { };
        TargetRef target = new TargetRef() { };
        MappingInput input = new MappingInput() { };
        List computed = List.of("computeValue");
        // Seven different wrapper classes are each expected to end in the same computeValue call.
        assertEquals(computed, new ObjectThunk(o).invoke());
        assertEquals(computed, new OmValueThunk(o).invoke());
        assertEquals(computed, new VoValueThunk(o).invoke());
        assertEquals(computed, new ValueThunk2(o).invoke());
        assertEquals(computed, new LazyLoaderCallback(o).invoke());
        assertEquals(computed, new LazyResultSupplier(o).invoke());
        assertEquals(computed, new LazyValueSupplier(o).invoke());
        // The argument given at construction has to reach the owner unchanged.
        assertEquals(List.of("evaluate", argument), new ThunkInvoker(o, argument).invoke());
        assertEquals(List.of("produceValue"), new ValueThunk(o).invoke());
        assertEquals(List.of("create"), new ServiceInvoker(o).invoke());
        assertEquals(List.of("getScope"), new ScopeSupplier(o).invoke());
        assertEquals(List.of("resolve", "job"), new JobInvoker(o, "job").invoke());
        assertEquals(List.of("provide"), new ProviderInvoker(o).invoke());
        assertEquals(List.of("createHost"), new SupplierAdapter(o).invoke());
        assertEquals(List.of("resolve", source, target), new TripleArgThunk(o, source, target).invoke());
        // The singleton mapper holds no owner; it takes one as its call argument.
        assertEquals(List.of("mapItem"), ItemMapper.INSTANCE.invoke(o));
        assertEquals(List.of("apply", input), new TargetFunction(o).invoke(input));
        assertEquals(List.of("matchesTarget", o), new ResultTargetFunction(o).invoke(o));
        // Keyed classes hold only the key and receive the owner when invoked.
        assertEquals(List.of("matchesKey", "k"), new StringFunction("k").invoke(o));
        assertEquals(List.of("matchesKey", "k"), new StringKeyedInvoker("k").invoke(o));
        assertEquals(List.of("selectByKey", "k"), new KeyedStringInvoker("k").invoke(o));
        assertEquals(List.of("onResult", "k"), new StringKeyedCallback("k").invoke(o));
        assertEquals(List.of("filterResult", "k"), new StringKeyedFilter("k").invoke(o));
        assertEquals(List.of("resolve", "n"), new NamedCallback("n").invoke(o));
        assertEquals(List.of("applyNamed", "n"), new NamedFunctionAdapter("n").invoke(o));
        assertEquals(List.of("lookupNamed", "n"), new NamedLookupFunction("n").invoke(o));
        Name name = Name.identifier("n");
        assertEquals(List.of("handleName", name), new ForwardingCallback(o).invoke(name));
        assertEquals(List.of("onName", name), new ParamInvoker(o).invoke(name));
        assertEquals(List.of("resolve", name), new ProviderFunction(o).invoke(name));
        KotlinType string = DefaultBuiltIns.Companion.getInstance().getStringType();
        // The type comes first and the second constructor argument last; the first argument is the
        // owner that gets called.
        assertEquals(List.of("resolve", string, o), new ProviderInitializer(string, o, o).invoke());
        assertEquals(List.of("unwrap"), new ResultSupplier(o).invoke());
        assertEquals(List.of("provide", o), new ProviderInvoker2(o, o).invoke());
        // A non-owner argument is cast before the call, so it fails with ClassCastException.
        assertThrows(ClassCastException.class, () -> new StringFunction("k").invoke("not a result"));
    }

    @Test
    public void reflectLambdasWorkOnKotlinReflectsDescriptors() {
        SimpleType string = DefaultBuiltIns.Companion.getInstance().getStringType();
        // Rebuilds String's type from its parts, marked nullable (true).
        BindingInvoker refine = new BindingInvoker(string.getConstructor(), string.getArguments(), string.getAttributes(),
                true, string.getMemberScope());
        KotlinTypeRefiner asGiven = new KotlinTypeRefiner() {
            public KotlinType refineType(KotlinTypeMarker type) { return (KotlinType) type; }
            public Collection<KotlinType> refineSupertypes(ClassDescriptor c) { return c.getTypeConstructor().getSupertypes(); }
            public ClassifierDescriptor refineDescriptor(DeclarationDescriptor d) { return (ClassifierDescriptor) d; }
            public ClassDescriptor findClassAcrossModuleDependencies(ClassId id) { return null; }
            public boolean isRefinementNeededForModule(ModuleDescriptor module) { return false; }
            public boolean isRefinementNeededForTypeConstructor(TypeConstructor c) { return false; }
            public <S extends MemberScope> S getOrPutScopeForClass(ClassDescriptor c, Function0<? extends S> scope) {
                return scope.invoke();
            }
        };
        // A refiner that returns everything unchanged yields a nullable String type with the
        // original constructor.
        KotlinType refined = (KotlinType) refine.invoke(asGiven);
        assertEquals(string.getConstructor(), refined.getConstructor());
        assertTrue(refined.isMarkedNullable());
        // With the default refiner the test expects null instead.
        assertNull(refine.invoke(KotlinTypeRefiner.Default.INSTANCE));
        assertTrue(PairMatcher.AlwaysMatcher.INSTANCE.matches(null, null));
        ClassDescriptor stringClass = DefaultBuiltIns.Companion.getInstance().getString();
        // The parent mapper returns the declaration that contains its argument; String's is the
        // package fragment kotlin.
        PackageFragmentDescriptor kotlin = (PackageFragmentDescriptor) ItemMapper.ParentMapper.INSTANCE.invoke(stringClass);
        assertEquals("kotlin", kotlin.getFqName().asString());
        KMutableProperty1 innerProperty = (KMutableProperty1) KClasses.getMemberProperties(
                Reflection.getOrCreateKotlinClass(GlueTest.class)).iterator().next();
        // The setter's descriptor is taken from the property inner, so its name is <set-inner>.
        Object setter = new ModuleInvoker((KPropertyImpl.Setter) innerProperty.getSetter()).invoke();
        assertEquals("<set-inner>", ((PropertySetterDescriptor) setter).getName().asString());
    }

    @Test
    public void parameterizedTypeMapperStepsToTheParameterizedOwnerType() throws Exception {
        // The generic type is Outer<String>.Inner<Integer>; the mapper returns the owner
        // Outer<String>.
        ParameterizedType type = (ParameterizedType) GlueTest.class.getDeclaredField("inner").getGenericType();
        ParameterizedType owner = (ParameterizedType) ParameterizedTypeMapper.INSTANCE.invoke(type);
        assertEquals(Outer.class, owner.getRawType());
        assertEquals(String.class, owner.getActualTypeArguments()[0]);
        // Outer is a top-level nested class with no parameterized owner, so the mapper returns
        // null.
        assertNull(ParameterizedTypeMapper.INSTANCE.invoke(owner));
    }

    @Test
    public void valueSupplierLoadsWhichOptionTheSourceHolds() {
        // Option 0 is "ab" and option 1 is "cd".
        Options options = Options.of(ByteString.encodeUtf8("ab"), ByteString.encodeUtf8("cd"));
        ValueSupplier supplier = new ValueSupplier(new Buffer().writeUtf8("cdabx"), options);
        // Each call consumes the option it matches: "cd" gives 1, then "ab" gives 0; "zz" matches
        // neither and gives -1.
        assertEquals(1, supplier.invoke());
        assertEquals(0, supplier.invoke());
        assertEquals(-1, new ValueSupplier(new Buffer().writeUtf8("zz"), options).invoke());
    }

    @Test
    public void queryCodecParsesAndBuildsAQuery() {
        // Percent escapes are decoded, and a key without "=" maps to an empty string.
        Map<String, String> query = QueryCodec.parseQuery("a=1&b=x%20y&c");
        assertEquals(Map.of("a", "1", "b", "x y", "c", ""), query);
        // A LinkedHashMap fixes the key order, which the encoded string depends on; a space
        // becomes %20 and & becomes %26.
        Map<String, String> ordered = new LinkedHashMap<>();
        ordered.put("a", "1");
        ordered.put("b", "x y&z");
        assertEquals("a=1&b=x%20y%26z", QueryCodec.encodeQuery(ordered));
    }

    @Test
    public void serializerRegistryFindsTheFirstEntryAssignableFromTheClass() {
        // The first registered entry assignable from the class wins: String matches CharSequence
        // before its own entry, Integer matches Number, and ArrayList matches nothing, which gives
        // null.
        SerializerRegistry registry = new SerializerRegistry();
        registry.register(CharSequence.class, StringSerializer.INSTANCE);
        registry.register(String.class, IntSerializer.INSTANCE);
        registry.register(Number.class, IntSerializer.INSTANCE);
        assertSame(StringSerializer.INSTANCE, registry.find(String.class));
        assertSame(IntSerializer.INSTANCE, registry.find(Integer.class));
        assertNull(registry.find(ArrayList.class));
    }

    @Test
    public void helpersDoTheirSmallJobs() throws Exception {
        // Generated UUIDs are version 4, and two in a row differ.
        UUID first = UuidGenerator.instance.next();
        assertEquals(4, first.version());
        assertNotEquals(first, UuidGenerator.instance.next());
        assertEquals("ran", BackgroundExecutor.INSTANCE.submitTask(() -> "ran").get());
        assertSame(SingletonHolder.getInstance(), SingletonHolder.getInstance());
        // Unlike SingletonHolder, each forCurrentThread call returns a new object.
        assertNotSame(ThreadBindings.forCurrentThread(), ThreadBindings.forCurrentThread());
        ResultValue value = new ResultValue() { };
        assertSame(value, Handle.newBuilder().setResult(value).build().getResult());
        ParsedValue parsed = new ParsedValue() { };
        assertSame(parsed, new ResultParser.ParseResult.Success(parsed, new byte[0]).getValueOrNull());
        assertNull(new ResultParser.ParseResult(null) { }.getValueOrNull());
        // isEnabled follows defaultEnabled, which is false unless overridden.
        assertFalse(new SwitchableBase() { }.isEnabled());
        assertTrue(new SwitchableBase() {
            @Override
            public boolean defaultEnabled() {
                return true;
            }
        }.isEnabled());
        assertEquals("<x>", new Bracketed("x").toString());
        assertSame(value, NullableHelper.identity(value));
        assertNull(NullableHelper.nullValue());
        assertNull(NullableBooleanSource.NullBooleanSource.INSTANCE.getValue());
        IOException checked = new IOException("checked");
        // sneakyThrow rethrows the very checked exception it receives, without the lambda having
        // to declare it.
        assertSame(checked, assertThrows(IOException.class, () -> SneakyThrow.sneakyThrow(checked)));
    }
}
