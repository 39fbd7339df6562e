/*
 * These tests cover JVM type descriptors and a scope supplier. DescriptorMapper parses descriptor
 * strings into nested TypeSignature values, prints them back, builds primitive signatures and
 * boxes them. DeferredSupplier calls its function again on every invoke and unwraps a LazyDeferred
 * result to the scope inside it.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import org.junit.Test;

public class ReflectSignaturesTest {
    @Test
    public void descriptorMapperParsesPrintsAndBoxesSignatures() {
        DescriptorMapper mapper = DescriptorMapper.INSTANCE;
        TypeSignature strings = mapper.createFromString("[[Ljava/lang/String;");
        // Each "[" adds one ArrayType level, so the element type has to be unwrapped twice to
        // reach the object type.
        TypeSignature element = ((TypeSignature.ArrayType) ((TypeSignature.ArrayType) strings).getElementType()).getElementType();
        // The class name drops the leading L and the trailing semicolon.
        assertEquals("java/lang/String", ((TypeSignature.ObjectType) element).getClassName());
        assertEquals("[[Ljava/lang/String;", mapper.toString(strings));
        assertEquals("J", mapper.toString(mapper.createFromString("J")));
        assertEquals("V", mapper.createFromString("V").toString());
        // createPrimitiveType returns the shared int signature itself, not a copy.
        assertSame(TypeSignature.getIntType(), mapper.createPrimitiveType(PrimitiveType.INT));
        assertEquals("Ljava/lang/Integer;", mapper.toString(mapper.boxType(TypeSignature.getIntType())));
        // Boxing leaves a non-primitive signature alone and returns the same object.
        assertSame(strings, mapper.boxType(strings));
        assertEquals("Ljava/lang/Class;", mapper.getJavaLangClassType().toString());
    }

    @Test
    public void deferredSupplierResolvesTheScopeOnEveryCall() {
        MemberScope scope = ReflectTypesTest.BUILT_INS.getAnyType().getMemberScope();
        // A one-element array serves as the counter because a lambda cannot assign to a local
        // variable.
        int[] calls = {0};
        DeferredSupplier supplier = new DeferredSupplier(() -> { calls[0]++; return scope; });
        assertSame(scope, supplier.invoke());
        assertSame(scope, supplier.invoke());
        // Two invokes make two calls, so the supplier does no caching.
        assertEquals(2, calls[0]);
        // A lazy scope adapter is unwrapped to the scope it stands for.
        assertSame(scope, new DeferredSupplier(() -> new LazyDeferred(() -> scope)).invoke());
    }
}
