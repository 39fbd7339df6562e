/*
 * Unit tests for the project's kotlinx.serialization helpers. They cover decoding a parsed
 * JsonObject into typed values, resolving contextual descriptors through a serializers module,
 * choosing a JSON write mode, iterating descriptor elements, a primitive descriptor, name sets and
 * descriptor arrays, an error message, unsigned number output and a writer default. Most tests use
 * the shared Pair<String, Int> serializer. They also use a Json built by the json helper, whose
 * one flag sets unknown-key tolerance and structured map keys together.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ByteSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.internal.JsonToStringWriter;
import kotlinx.serialization.json.internal.WriteMode;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuildersKt;
import kotlinx.serialization.modules.SerializersModuleKt;
import org.junit.Test;

public class KotlinxSerializationTest {
    /**
     * The descriptor of this Pair serializer has the elements first and second, in that order.
     */
    private static final KSerializer PAIR = BuiltinSerializersKt.PairSerializer(StringSerializer.INSTANCE, IntSerializer.INSTANCE);

    /**
     * Copies Json.Default with ignoreUnknownKeys and allowStructuredMapKeys both set to the flag,
     * so json(true) is lenient in both respects and json(false) is strict in both.
     */
    private static Json json(boolean lenient) {
        return JsonKt.Json(Json.Default, b -> {
            b.setIgnoreUnknownKeys(lenient);
            b.setAllowStructuredMapKeys(lenient);
            return Unit.INSTANCE;
        });
    }

    /**
     * Parses the text and decodes it with PAIR through JsonObjectDecoder, with no discriminator
     * key. The cast fails if the text is not a JSON object.
     */
    private static Object decode(Json json, String text) {
        return PAIR.deserialize(new JsonObjectDecoder(json, (JsonObject) json.parseToJsonElement(text), null, null));
    }

    @Test
    public void jsonObjectDecodesIntoATypedObject() {
        // Key order does not matter: second before first still decodes to Pair(a, 2).
        assertEquals(new Pair("a", 2), decode(json(false), "{\"second\":2,\"first\":\"a\"}"));
        String extra = "{\"first\":\"a\",\"second\":2,\"third\":3}";
        // The strict configuration rejects the extra key third and names it in the message, while
        // the lenient one skips it.
        SerializationException e = assertThrows(SerializationException.class, () -> decode(json(false), extra));
        assertTrue(e.getMessage(), e.getMessage().contains("third"));
        assertEquals(new Pair("a", 2), decode(json(true), extra));
        // With default settings a missing nullable field is still missing, not null.
        KSerializer nullableFirst = BuiltinSerializersKt.PairSerializer(BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE);
        assertThrows(SerializationException.class, () -> nullableFirst.deserialize(
                new JsonObjectDecoder(Json.Default, (JsonObject) Json.Default.parseToJsonElement("{\"second\":2}"), null, null)));
        // The polymorphic discriminator key is no unknown key.
        JsonObject typed = (JsonObject) Json.Default.parseToJsonElement("{\"type\":\"p\",\"first\":\"b\",\"second\":3}");
        // Told that type is the discriminator, even the strict configuration accepts that entry
        // alongside first and second.
        assertEquals(new Pair("b", 3), PAIR.deserialize(new JsonObjectDecoder(json(false), typed, "type", PAIR.getDescriptor())));
    }

    @Test
    public void jsonObjectDecodesDoublesBytesAndEnums() {
        KSerializer triple = BuiltinSerializersKt.TripleSerializer(DoubleSerializer.INSTANCE, ByteSerializer.INSTANCE,
                new EnumSerializer("TimeUnit", TimeUnit.values()));
        Json json = json(false);
        Function<String, Object> decode = text -> triple.deserialize(new JsonObjectDecoder(json, (JsonObject) json.parseToJsonElement(text), null, null));
        assertEquals(new Triple(0.5, (byte) -7, TimeUnit.SECONDS), decode.apply("{\"first\":0.5,\"second\":-7,\"third\":\"SECONDS\"}"));
        // Since -7 fits in a byte but 300 is outside the range -128 to 127, decoding fails with
        // SerializationException.
        assertThrows(SerializationException.class, () -> decode.apply("{\"first\":0.5,\"second\":300,\"third\":\"SECONDS\"}"));
        // An unknown enum name fails, and the message contains the bad value WEEKS.
        SerializationException e = assertThrows(SerializationException.class, () -> decode.apply("{\"first\":0.5,\"second\":1,\"third\":\"WEEKS\"}"));
        assertTrue(e.getMessage(), e.getMessage().contains("WEEKS"));
    }

    @Test
    public void contextualDescriptorResolvesThroughTheModule() {
        SerialDescriptor contextual = new ContextualSerializer(Reflection.getOrCreateKotlinClass(UUID.class)).getDescriptor();
        // The module registers StringSerializer for UUID, the class behind the contextual
        // descriptor.
        SerializersModule module = SerializersModuleBuildersKt.serializersModuleOf(Reflection.getOrCreateKotlinClass(UUID.class), StringSerializer.INSTANCE);
        // The contextual class is resolved through the module to the registered serializer's
        // descriptor. This also works through a nullable wrapper, and with the empty module the
        // result is null.
        assertSame(StringSerializer.INSTANCE.getDescriptor(), DescriptorUtils.resolveTypeAlias(module, contextual));
        SerialDescriptor nullable = BuiltinSerializersKt.getNullable(new ContextualSerializer(Reflection.getOrCreateKotlinClass(UUID.class))).getDescriptor();
        assertSame(StringSerializer.INSTANCE.getDescriptor(), DescriptorUtils.resolveTypeAlias(module, nullable));
        assertNull(DescriptorUtils.resolveTypeAlias(SerializersModuleKt.getEmptySerializersModule(), contextual));
        // resolveCarrier takes its arguments in the other order and must give the same descriptor.
        assertSame(StringSerializer.INSTANCE.getDescriptor(), SerialKindResolver.resolveCarrier(contextual, module));
    }

    @Test
    public void writeModeFollowsTheKind() {
        Json strict = json(false);
        // A class-like descriptor is written as OBJ, a list as LIST, and a map with String keys as
        // MAP.
        assertEquals(WriteMode.OBJ, SerialKindResolver.selectMode(strict, PAIR.getDescriptor()));
        assertEquals(WriteMode.LIST, SerialKindResolver.selectMode(strict, BuiltinSerializersKt.ListSerializer(IntSerializer.INSTANCE).getDescriptor()));
        assertEquals(WriteMode.MAP, SerialKindResolver.selectMode(strict, BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, IntSerializer.INSTANCE).getDescriptor()));
        // Pair keys are structured: the strict configuration throws, while allowing structured map
        // keys switches the map to LIST mode.
        SerialDescriptor pairKeys = BuiltinSerializersKt.MapSerializer(PAIR, IntSerializer.INSTANCE).getDescriptor();
        assertThrows(SerializationException.class, () -> SerialKindResolver.selectMode(strict, pairKeys));
        assertEquals(WriteMode.LIST, SerialKindResolver.selectMode(json(true), pairKeys));
    }

    @Test
    public void elementDescriptorsAndNamesComeInOrder() {
        SerialDescriptor pair = PAIR.getDescriptor();
        List names = new ArrayList();
        // Names come out in index order, first and then second.
        IterableFactory.elementNames(pair).forEach(names::add);
        assertEquals(Arrays.asList("first", "second"), names);
        List children = new ArrayList();
        // Child descriptors come out String then Int, and the iterator refuses remove.
        IterableFactory.elementDescriptors(pair).forEach(children::add);
        assertEquals(Arrays.asList(StringSerializer.INSTANCE.getDescriptor(), IntSerializer.INSTANCE.getDescriptor()), children);
        assertThrows(UnsupportedOperationException.class, () -> IterableFactory.elementDescriptors(pair).iterator().remove());
    }

    @Test
    public void primitiveDescriptorHasNoElements() {
        PrimitiveDescriptor descriptor = new PrimitiveDescriptor("id", PrimitiveKind.STRING.INSTANCE);
        // Equality covers both the serial name and the kind: the same name id is equal with STRING
        // but not with INT.
        assertEquals(new PrimitiveDescriptor("id", PrimitiveKind.STRING.INSTANCE), descriptor);
        assertTrue(!descriptor.equals(new PrimitiveDescriptor("id", PrimitiveKind.INT.INSTANCE)));
        // The descriptor has no elements, so the name iterator is empty and asking for element 0
        // throws IllegalStateException.
        assertTrue(!IterableFactory.elementNames(descriptor).iterator().hasNext());
        assertThrows(IllegalStateException.class, () -> descriptor.getElementName(0));
        assertEquals("PrimitiveDescriptor(id)", descriptor.toString());
    }

    @Test
    public void nameSetsAndDescriptorArrays() {
        // asSet collects the descriptor's element names into a set.
        assertEquals(new java.util.HashSet(Arrays.asList("first", "second")), SetFactory.asSet(PAIR.getDescriptor()));
        // Null and an empty list give back the same array instance, and a one-element list keeps
        // its descriptor at index 0.
        assertSame(SetArrayUtils.compactArray(null), SetArrayUtils.compactArray(Collections.emptyList()));
        SerialDescriptor one = IntSerializer.INSTANCE.getDescriptor();
        assertSame(one, SetArrayUtils.compactArray(Collections.singletonList(one))[0]);
    }

    @Test
    public void duplicateSerializerNamesBothClasses() {
        String message = new DuplicateSerializerException(Reflection.getOrCreateKotlinClass(Object.class), Reflection.getOrCreateKotlinClass(UUID.class)).getMessage();
        // The message names the second argument, UUID, as the class being registered, and Object,
        // shown by its Kotlin name kotlin.Any, as the scope.
        assertEquals("Serializer for class java.util.UUID already registered in the scope of class kotlin.Any", message);
    }

    @Test
    public void unsignedNumbersAreWrittenQuotedOrNot() {
        JsonToStringWriter quoted = new JsonToStringWriter();
        // With quoting on, int -1 prints as its unsigned value 4294967295, which is 2^32 - 1,
        // inside quotes.
        new UnsignedNumberWriter(quoted, true).print(-1);
        assertEquals("\"4294967295\"", quoted.toString());
        JsonToStringWriter plain = new JsonToStringWriter();
        UnsignedNumberWriter writer = new UnsignedNumberWriter(plain, false);
        writer.print((byte) -1);
        writer.print((short) -1);
        writer.print(-1L);
        // Without quoting, the values are written back to back: byte -1 as 255, short -1 as 65535
        // and long -1 as 18446744073709551615, all in one digit string.
        assertEquals("2556553518446744073709551615", plain.toString());
    }

    @Test
    public void defaultsAreAlwaysWritten() {
        // Element 0 of PAIR is allowed even when the first argument is null.
        assertTrue(ValueWriter.WriterDefaults.isAllowed(null, PAIR.getDescriptor(), 0));
    }
}
