/*
 * Base of a kotlinx.serialization decoder that reads values out of an already-parsed JsonElement
 * tree instead of a text stream. NamedValueDecoder keeps a stack of tags, and each decodeTaggedX
 * call finds the element for its tag through the subclass's jsonElementAt and converts the
 * JsonPrimitive there. Short, byte and char values are checked after conversion, and a bad value
 * becomes a JsonDecodingException. beginStructure hands each nested object to a fresh
 * JsonObjectDecoder, so decoding recurses down the tree.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.NamedValueDecoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.internal.JsonExceptionsKt;

/**
 * Written for this project (the library's own tree decoder base is not public): decodes values
 * from a parsed JSON tree, each element found by its tag. JsonObjectDecoder builds on it.
 */
abstract class AbstractTreeDecoder extends NamedValueDecoder {
    private final Json json;
    private final JsonElement value;
    private final String polymorphicDiscriminator;
    /**
     * The Json instance's configuration, fetched once in the constructor and open to subclasses.
     */
    protected final JsonConfiguration features;

    AbstractTreeDecoder(Json json, JsonElement value, String polymorphicDiscriminator, DefaultConstructorMarker marker) {
        this.json = json;
        this.value = value;
        this.polymorphicDiscriminator = polymorphicDiscriminator;
        this.features = json.getConfiguration();
    }

    public Json getSettings() {
        return json;
    }

    public abstract JsonObject getJsonObject();

    protected abstract JsonElement jsonElementAt(String tag);

    /** The element under the current tag, or the whole tree before any tag is pushed. */
    protected JsonElement currentElement() {
        String tag = getCurrentTagOrNull();
        return tag == null ? value : jsonElementAt(tag);
    }

    /** The key that names a polymorphic value's type, which is no element of the class. */
    protected String getPolymorphicDiscriminator() {
        return polymorphicDiscriminator;
    }

    /**
     * Only the innermost tag appears, so a value nested two levels deep is reported as $.tag
     * rather than by its full path.
     */
    protected String jsonPath(AbstractTreeDecoder decoder) {
        String tag = decoder.getCurrentTagOrNull();
        return tag == null ? "$" : "$." + tag;
    }

    @Override
    public CompositeDecoder beginStructure(SerialDescriptor descriptor) {
        JsonElement current = currentElement();
        // A primitive, array or JsonNull here cannot open a structure, so decoding stops with the
        // element's text attached to the error.
        if (!(current instanceof JsonObject)) {
            throw JsonExceptionsKt.JsonDecodingException(-1, "Expected JsonObject as the serialized body of " + descriptor.getSerialName() + " at element: " + jsonPath(this), current.toString());
        }
        return new JsonObjectDecoder(json, (JsonObject) current, null, null);
    }

    private JsonPrimitive primitiveAt(String tag) {
        return JsonElementKt.getJsonPrimitive(jsonElementAt(tag));
    }

    @Override
    protected boolean decodeTaggedNotNullMark(String tag) {
        // Only the JsonNull singleton counts as null; the quoted string "null" is a different
        // element and decodes as present.
        return jsonElementAt(tag) != JsonNull.INSTANCE;
    }

    @Override
    protected String decodeTaggedString(String tag) {
        // getContent gives the primitive's text whether or not it was quoted, so the number 42
        // also decodes as the string "42".
        return primitiveAt(tag).getContent();
    }

    @Override
    protected int decodeTaggedInt(String tag) {
        return JsonElementKt.getInt(primitiveAt(tag));
    }

    @Override
    protected long decodeTaggedLong(String tag) {
        return JsonElementKt.getLong(primitiveAt(tag));
    }

    @Override
    protected boolean decodeTaggedBoolean(String tag) {
        return JsonElementKt.getBoolean(primitiveAt(tag));
    }

    @Override
    protected double decodeTaggedDouble(String tag) {
        return JsonElementKt.getDouble(primitiveAt(tag));
    }

    @Override
    protected float decodeTaggedFloat(String tag) {
        return JsonElementKt.getFloat(primitiveAt(tag));
    }

    @Override
    protected short decodeTaggedShort(String tag) {
        // The value is read as a full int and then range-checked, so 40000 throws instead of
        // wrapping to -25536.
        return (short) intInRange(tag, Short.MIN_VALUE, Short.MAX_VALUE);
    }

    @Override
    protected byte decodeTaggedByte(String tag) {
        return (byte) intInRange(tag, Byte.MIN_VALUE, Byte.MAX_VALUE);
    }

    @Override
    protected char decodeTaggedChar(String tag) {
        String content = decodeTaggedString(tag);
        // Empty text and text of two or more chars both throw; "a" gives 'a' while "ab" fails.
        if (content.length() != 1) {
            throw JsonExceptionsKt.JsonDecodingException(-1, "Expected a single character at element: " + tag, content);
        }
        return content.charAt(0);
    }

    @Override
    protected int decodeTaggedEnum(String tag, SerialDescriptor enumDescriptor) {
        String name = decodeTaggedString(tag);
        int index = enumDescriptor.getElementIndex(name);
        // Lookup is by the serial names in the descriptor; an unknown name throws instead of
        // mapping to any fallback.
        if (index == CompositeDecoder.UNKNOWN_NAME) {
            throw JsonExceptionsKt.JsonDecodingException(-1, enumDescriptor.getSerialName() + " does not contain element with name '" + name + "'", name);
        }
        return index;
    }

    /**
     * Both bounds are inclusive: for a byte, -128 and 127 pass and 128 throws.
     */
    private int intInRange(String tag, int min, int max) {
        int result = decodeTaggedInt(tag);
        if (result < min || result > max) {
            throw JsonExceptionsKt.JsonDecodingException(-1, "Value " + result + " is out of range at element: " + tag, String.valueOf(result));
        }
        return result;
    }
}
