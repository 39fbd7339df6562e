/*
 * These tests cover naming and lookup pieces built on Kotlin reflection's internal descriptor
 * model. They check ClassId parsing and composing of dotted names, FunctionKind and flexibility
 * classification, and the equality and text of two value classes. They also check an empty entry
 * provider, a per-class instance cache, the class-finder lookup, and CompositeFilter over several
 * package-fragment providers. The module helper builds a fresh module descriptor on the default
 * built-ins for each test that needs one, and ReflectTypesTest reuses it.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.StdlibClassFinderKt;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import org.junit.Test;

public class ReflectNamesTest {
    static ModuleDescriptor module() {
        // The module name is a special name, so it is written in angle brackets. Each call gets
        // its own storage manager, so modules built by different tests share nothing.
        return new ModuleDescriptorImpl(Name.special("<test>"), new LockBasedStorageManager("test"),
                DefaultBuiltIns.Companion.getInstance(), null);
    }

    @Test
    public void classIdParsesAndComposesQualifiedNames() {
        ClassId id = new ClassId("a.b.C");
        // getParent drops the last segment, getShortName keeps only that segment, and child
        // appends one: "a.b.C" gives "a.b", "C" and "a.b.C.D".
        assertEquals("a.b", id.getParent().getFqName());
        assertEquals("C", id.getShortName().asString());
        assertEquals("a.b.C.D", id.child(Name.identifier("D")).getFqName());
        assertEquals("[a, b, C]", id.getSegments().toString());
        assertTrue(id.startsWithSegment(Name.identifier("a")));
        // Segments are compared whole, so "ab.c" does not start with segment "a" even though its
        // text starts with that letter.
        assertFalse(new ClassId("ab.c").startsWithSegment(Name.identifier("a")));
        assertEquals(new FqName("a.b.C"), id.getPackage());
        // getPackage returns the same FqName object on repeated calls, so the value is kept after
        // the first call.
        assertSame(id.getPackage(), id.getPackage());
        // Two ids parsed from the same text are equal.
        assertEquals(new ClassId("a.b.C"), id);
        // A dot inside backticks does not split the name.
        assertEquals("`b.c`", new ClassId("a.`b.c`").getShortName().asString());
        ClassId top = ClassId.COMPANION.fromTopLevel(Name.identifier("X"));
        // A top-level id has a single segment, so its parent is the root.
        assertTrue(top.getParent().isRoot());
        assertEquals("X", top.child(Name.identifier("Y")).getParent().toString());
    }

    @Test
    public void classIdRootHasNoParentOrShortName() {
        // The parent of a one-segment id is the root.
        ClassId root = new ClassId("a").getParent();
        assertEquals("<root>", root.toString());
        // The root prints as "<root>", and getShortNameOrRoot gives a name with that same text
        // instead of failing.
        assertEquals("<root>", root.getShortNameOrRoot().asString());
        // A child of the root has no leading dot, so its full name is just "b".
        assertEquals("b", root.child(Name.identifier("b")).getFqName());
        try {
            // Asking the root for its short name throws IllegalStateException with the message
            // "root".
            root.getShortName();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("root", expected.getMessage());
        }
    }

    @Test
    public void functionKindClassifiesFunctionTypeKinds() {
        assertEquals(FunctionKind.Function, FunctionKind.Companion.fromType(FunctionTypeKind.Function.INSTANCE));
        assertEquals(FunctionKind.KSuspendFunction, FunctionKind.Companion.fromType(FunctionTypeKind.KSuspendFunction.INSTANCE));
        // A null kind maps to UNKNOWN instead of throwing.
        assertEquals(FunctionKind.UNKNOWN, FunctionKind.Companion.fromType(null));
    }

    @Test
    public void flexibilityIsAnythingButInflexible() {
        assertTrue(FlexibilityUtils.isFlexible(JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND));
        // INFLEXIBLE is the one value reported as not flexible; the lower-bound kind counts as
        // flexible.
        assertFalse(FlexibilityUtils.isFlexible(JavaTypeFlexibility.INFLEXIBLE));
    }

    @Test
    public void incompatibleVersionErrorDataDescribesTheMismatch() {
        kotlin.reflect.jvm.internal.impl.name.ClassId classId =
                kotlin.reflect.jvm.internal.impl.name.ClassId.topLevel(new FqName("a.B"));
        IncompatibleVersionErrorData data = new IncompatibleVersionErrorData("1.9", null, null, "2.0", "a/B.class", classId);
        // Equal fields give equal objects and equal hash codes, and a different actualVersion
        // alone breaks equality.
        assertEquals(new IncompatibleVersionErrorData("1.9", null, null, "2.0", "a/B.class", classId), data);
        assertEquals(new IncompatibleVersionErrorData("1.9", null, null, "2.0", "a/B.class", classId).hashCode(), data.hashCode());
        assertNotEquals(new IncompatibleVersionErrorData("1.8", null, null, "2.0", "a/B.class", classId), data);
        // The text lists the fields in constructor order, and the class id prints in slash form as
        // a/B.
        assertEquals("IncompatibleVersionErrorData(actualVersion=1.9, compilerVersion=null, languageVersion=null, "
                + "expectedVersion=2.0, filePath=a/B.class, classId=a/B)", data.toString());
    }

    @Test
    public void inlineClassRepresentationNamesItsUnderlyingProperty() {
        InlineClassRepresentation rep = new InlineClassRepresentation(Name.identifier("value"),
                DefaultBuiltIns.Companion.getInstance().getIntType());
        // Only the underlying property's name matches; any other name gives false.
        assertTrue(rep.containsPropertyWithName(Name.identifier("value")));
        assertFalse(rep.containsPropertyWithName(Name.identifier("other")));
        assertEquals("InlineClassRepresentation(underlyingPropertyName=value, underlyingType=Int)", rep.toString());
    }

    @Test
    public void emptyEntryProviderGivesNothing() {
        // The empty provider returns empty collections even when given null arguments.
        assertTrue(EntryProvider.Empty.INSTANCE.getEntries(null).isEmpty());
        assertTrue(EntryProvider.Empty.INSTANCE.getEntriesFor(Name.identifier("f"), null).isEmpty());
    }

    @Test
    public void instanceCacheComputesOneObjectPerClass() {
        AtomicInteger calls = new AtomicInteger();
        // The counter shows how often the factory runs: once per class until clear is called.
        InstanceCache cache = new InstanceCache(c -> ((Class) c).getSimpleName() + calls.incrementAndGet());
        assertEquals("String1", cache.get(String.class));
        // The second get for String reuses the cached "String1" and does not call the factory
        // again.
        assertEquals("String1", cache.get(String.class));
        assertEquals("Integer2", cache.get(Integer.class));
        cache.clear();
        // After clear the cache is empty, so String is computed again and the counter reaches 3.
        assertEquals("String3", cache.get(String.class));
    }

    @Test
    public void classFinderFallsBackToTheStdlibFinder() {
        ModuleDescriptor module = module();
        // For this plain module, the provider hands back the very same finder object as
        // getStdlibClassFinder.
        assertSame(StdlibClassFinderKt.getStdlibClassFinder(module), ClassFinderProvider.getClassFinder(module));
    }

    @Test
    public void compositeFilterActsAsAllItsProviders() {
        ModuleDescriptor module = module();
        FqName ab = new FqName("a.b");
        EmptyPackageFragmentDescriptor first = new EmptyPackageFragmentDescriptor(module, ab);
        EmptyPackageFragmentDescriptor second = new EmptyPackageFragmentDescriptor(module, new FqName("a.c"));
        EmptyPackageFragmentDescriptor third = new EmptyPackageFragmentDescriptor(module, ab);
        CompositeFilter all = new CompositeFilter(Arrays.asList(
                new PackageFragmentProviderImpl(Arrays.asList(first, second)),
                new PackageFragmentProviderImpl(Arrays.asList(third))), "all");
        // Fragments for a.b come from both providers, in provider order, so first and third appear
        // and second, which is for a.c, does not.
        assertEquals(Arrays.asList(first, third), all.getPackageFragments(ab));
        assertFalse(all.isEmpty(ab));
        assertTrue(all.isEmpty(new FqName("x")));
        // The names a.b and a.c are the two results, even though a.b is offered by both providers.
        assertEquals(2, all.getSubPackagesOf(new FqName("a"), n -> true).size());
        // toString returns the debug name passed to the constructor.
        assertEquals("all", all.toString());
    }
}
