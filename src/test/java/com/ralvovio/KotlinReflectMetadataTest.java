/*
 * Tests for the metadata side of Kotlin reflection, run against kotlin-stdlib's own serialized
 * data. They parse the built-ins resource into a package fragment, then use its name tables to
 * load a property constant and an annotation. Property and method JVM signatures are derived from
 * descriptors that the runtime module data resolves. The remaining tests cover a cached package
 * scope, a lazily created member scope, a property override rule, and a read-only view over a lazy
 * string list. The module data and built-ins are shared across the tests through static fields.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClassFinder;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeModuleData;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolverImpl;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.ProtoBufUtilKt;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.LazyStringArrayList;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory;
import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition.Result;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInSerializerProtocol;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.text.Regex;
import org.junit.Test;

/** kotlin-reflect part 2: kotlin-stdlib's serialized metadata. */
public class KotlinReflectMetadataTest {
    /**
     * Resources and classes are all loaded through the test's own class loader.
     */
    private static final ClassLoader LOADER = KotlinReflectMetadataTest.class.getClassLoader();
    /**
     * The module data is built once from the loader and then used to resolve stdlib classes and
     * their deserialization components.
     */
    private static final RuntimeModuleData DATA = RuntimeModuleData.Companion.create(LOADER);
    private static final KotlinBuiltIns BUILT_INS = DefaultBuiltIns.Companion.getInstance();

    private static ProtoBuf.PackageFragment builtInsFragment() throws IOException {
        // The stream is parsed into a pair of fragment and version, and only the fragment is kept.
        return (ProtoBuf.PackageFragment) PackageFragmentParser.readPackageFragment(LOADER.getResourceAsStream("kotlin/kotlin.kotlin_builtins")).getFirst();
    }

    @Test
    public void readsABuiltInsPackageFragmentAndClosesTheStream() throws IOException {
        Pair result = PackageFragmentParser.readPackageFragment(LOADER.getResourceAsStream("kotlin/kotlin.kotlin_builtins"));
        // The bundled stdlib resource carries a version the current compiler accepts, and it holds
        // at least one class.
        assertTrue(((BuiltInsBinaryVersion) result.getSecond()).isCompatibleWithCurrentCompilerVersion());
        assertFalse(((ProtoBuf.PackageFragment) result.getFirst()).getClass_List().isEmpty());
        boolean[] closed = {false};
        // The close override records that the parser closed the stream it was handed.
        ByteArrayInputStream future = new ByteArrayInputStream(new byte[] {0, 0, 0, 3, 0, 0, 0, 99, 0, 0, 0, 0, 0, 0, 0, 0}) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        result = PackageFragmentParser.readPackageFragment(future);
        // For this input the parser returns no fragment but still reports the version it read,
        // whose major is 99.
        assertNull(result.getFirst());
        assertEquals(99, ((BuiltInsBinaryVersion) result.getSecond()).getMajor());
        assertTrue(closed[0]);
    }

    @Test
    public void loadsAPropertyConstantAndAnAnnotation() throws IOException {
        ProtoBuf.PackageFragment fragment = builtInsFragment();
        // Names and qualified names in the protos are indexes, so they are resolved through the
        // fragment's string tables.
        NameResolverImpl names = new NameResolverImpl(fragment.getStrings(), fragment.getQualifiedNames());
        ProtoContainer container = new ProtoContainer.Package(new FqName("kotlin"), names, new TypeTable(fragment.getPackage().getTypeTable()), SourceElement.NO_SOURCE);
        // NO_LOCKS storage is enough here because the test runs on a single thread.
        TypeMappingProvider loader = new TypeMappingProvider(BUILT_INS.getBuiltInsModule(), new NotFoundClasses(LockBasedStorageManager.NO_LOCKS, BUILT_INS.getBuiltInsModule()), BuiltInSerializerProtocol.INSTANCE);
        // Classes are looked up by their qualified name in slash-and-dot form, with / between
        // package parts and . before a nested class.
        ProtoBuf.Property max = property(klass(fragment, names, "kotlin/Int.Companion"), names, "MAX_VALUE");
        // The MAX_VALUE constant, read with the Int type, loads as Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, loader.loadPropertyConstant(container, max, BUILT_INS.getIntType()).getValue());
        // The first annotation stored on kotlin/Deprecated is read from the built-ins extension.
        ProtoBuf.Annotation target = klass(fragment, names, "kotlin/Deprecated").getExtension(BuiltInsProtoBuf.classAnnotation).get(0);
        assertEquals(new FqName("kotlin.annotation.Target"), loader.loadAnnotation(target, names).getFqName());
    }

    private static ProtoBuf.Class klass(ProtoBuf.PackageFragment fragment, NameResolverImpl names, String name) {
        // This is a linear search over the fragment's classes. If no class matches, get throws
        // NoSuchElementException.
        return fragment.getClass_List().stream().filter(c -> names.getQualifiedClassName(c.getFqName()).equals(name)).findFirst().get();
    }

    private static ProtoBuf.Property property(ProtoBuf.Class klass, NameResolverImpl names, String name) {
        // The property is matched by its resolved name string, and if none matches, get throws.
        return klass.getPropertyList().stream().filter(p -> names.getString(p.getName()).equals(name)).findFirst().get();
    }

    private static DeserializedPropertyDescriptor property(Class<?> type, String name) {
        // The class is found through the module's dependencies, and its unsubstituted member scope
        // holds the declared properties.
        MemberScope scope = FindClassInModuleKt.findClassAcrossModuleDependencies(DATA.getModule(), ReflectClassUtilKt.getClassId(type)).getUnsubstitutedMemberScope();
        // single throws unless exactly one variable has the name.
        return (DeserializedPropertyDescriptor) CollectionsKt.single(scope.getContributedVariables(Name.identifier(name), NoLookupLocation.FROM_TEST));
    }

    private static String signature(Class<?> type, String name) {
        DeserializedPropertyDescriptor p = property(type, name);
        // The signature combines the descriptor's proto with its JVM signature extension, which
        // may be absent.
        return new MemberSignature.PropertySignature(p, p.getProto(), ProtoBufUtilKt.getExtensionOrNull(p.getProto(), JvmProtoBuf.propertySignature), p.getNameResolver(), p.getTypeTable()).describe();
    }

    @Test
    public void jvmSignaturesOfProperties() throws Exception {
        // The getter name comes from the property name, and the generic type A erases to Object.
        assertEquals("getFirst()Ljava/lang/Object;", signature(kotlin.Pair.class, "first"));
        assertEquals("getNativePattern()Ljava/util/regex/Pattern;", signature(Regex.class, "nativePattern"));
        // A Method passed directly is described as name plus descriptor, for example "length()I".
        assertEquals("length()I", new MemberSignature.MethodSignature(String.class.getMethod("length"), null).describe());

        DeserializedPropertyDescriptor first = property(kotlin.Pair.class, "first");
        // The same proto gives a field-style name#descriptor signature with this flag set, and
        // null for the next two calls.
        assertEquals("first#Ljava/lang/Object;", MediaSources.getPropertySignature(first.getProto(), first.getNameResolver(), first.getTypeTable(), true, false, true).getSignature());
        assertNull(MediaSources.getPropertySignature(first.getProto(), first.getNameResolver(), first.getTypeTable(), false, false, true));
        assertNull(MediaSources.getPropertySignature(first.getProto(), first.getNameResolver(), first.getTypeTable(), true, false, true, 8, null));
    }

    @Test
    public void packagePartScopeIsBuiltFromThePartsAndCached() {
        DeserializedDescriptorResolver resolver = new DeserializedDescriptorResolver();
        // The resolver needs its deserialization components before it can build any scope.
        resolver.setComponents(DATA.getDeserialization());
        PackageFragmentCache cache = new PackageFragmentCache(resolver, new ReflectKotlinClassFinder(LOADER));
        // The scope comes from the class generated for the stdlib's collection functions, so it
        // contains listOf.
        MemberScope facade = cache.getPackageFragment(ReflectKotlinClass.Factory.create(CollectionsKt.class));
        assertTrue(facade.getFunctionNames().contains(Name.identifier("listOf")));
        // A second lookup for the same class returns the cached scope object.
        assertSame(facade, cache.getPackageFragment(ReflectKotlinClass.Factory.create(CollectionsKt.class)));
    }

    @Test
    public void lazyScopeIsCreatedOnFirstUseAndUnwrapsAdapters() {
        int[] calls = {0};
        // The supplier counts its calls, to show it does not run when the object is constructed.
        LazyDeferred lazy = new LazyDeferred(() -> {
            calls[0]++;
            return MemberScope.Empty.INSTANCE;
        });
        assertEquals(0, calls[0]);
        // The first member query triggers the supplier exactly once.
        assertTrue(lazy.getFunctionNames().isEmpty());
        assertEquals(1, calls[0]);
        // The worker scope unwraps nested lazy scopes down to the Empty scope inside them.
        assertSame(MemberScope.Empty.INSTANCE, new LazyDeferred(() -> lazy).getWorkerScope());
    }

    private static PropertyDescriptor property(String name, boolean withGetter) {
        // The property is final and public and is owned by Any.
        PropertyDescriptorImpl p = PropertyDescriptorImpl.create(BUILT_INS.getAny(), Annotations.Companion.getEMPTY(), Modality.FINAL, DescriptorVisibilities.PUBLIC, false,
                Name.identifier(name), CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE, false, false, false, false, false, false);
        // The setter is always null, and the getter is the default one only when requested.
        p.initialize(withGetter ? DescriptorFactory.createDefaultGetter(p, Annotations.Companion.getEMPTY()) : null, null);
        return p;
    }

    @Test
    public void fieldOverrideRule() {
        OverrideChecker rule = new OverrideChecker();
        // With the same name and neither having a getter the result is OVERRIDABLE. A getter on
        // one side only gives INCOMPATIBLE.
        assertEquals(Result.OVERRIDABLE, rule.isOverridable(property("x", false), property("x", false), null));
        assertEquals(Result.INCOMPATIBLE, rule.isOverridable(property("x", true), property("x", false), null));
        // Getters on both sides, or different names, leave the decision UNKNOWN.
        assertEquals(Result.UNKNOWN, rule.isOverridable(property("x", true), property("x", true), null));
        assertEquals(Result.UNKNOWN, rule.isOverridable(property("x", false), property("y", false), null));
    }

    @Test
    public void unmodifiableViewOverALazyStringList() {
        LazyStringArrayList backing = new LazyStringArrayList();
        backing.add("a");
        // The backing list mixes a String with UTF-8 bytes, and the view reads both as strings.
        backing.add(ByteString.copyFromUtf8("b"));
        StringListView view = new StringListView(backing);
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(view));
        ListIterator<String> it = view.listIterator(1);
        assertEquals("b", it.next());
        // The list iterator rejects set, just as the view rejects add and remove.
        assertThrows(UnsupportedOperationException.class, () -> it.set("c"));
        assertThrows(UnsupportedOperationException.class, () -> view.add(ByteString.copyFromUtf8("c")));
        assertThrows(UnsupportedOperationException.class, () -> view.remove(0));
        // An element added to the backing list later shows up in the view's size, so the view is
        // live and not a copy.
        backing.add("c");
        assertEquals(3, view.size());
    }
}
