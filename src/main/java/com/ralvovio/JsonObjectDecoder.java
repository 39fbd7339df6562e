/*
 * Decodes one JSON object into the elements of a kotlinx.serialization class descriptor, walking
 * those elements in order. decodeElementIndex chooses which elements to hand out and sets the
 * hasMissingValue flag, which decodeNotNullMark reads to turn absent nullable fields into null.
 * elementName resolves an element's key, preferring an alternative name present in the object.
 * beginStructure opens a nested decoder for this descriptor over the current element, and
 * endStructure rejects keys the descriptor does not know. Values are read through jsonElementAt on
 * the wrapped object.
 */
package com.ralvovio;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.internal.JsonExceptionsKt;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

class JsonObjectDecoder extends AbstractTreeDecoder {
    private final SerialDescriptor descriptor;
    /**
     * Position of the next descriptor element to examine; it only moves forward, so each element
     * is considered once per decoder.
     */
    private int index;
    private final JsonObject jsonObject;
    /**
     * Set when the element just returned is absent but may decode as null; cleared for each new
     * candidate.
     */
    private boolean hasMissingValue;

    public JsonObjectDecoder(Json json, JsonObject value, String polymorphicDiscriminator, SerialDescriptor descriptor) {
        super(json, value, polymorphicDiscriminator, null);
        this.jsonObject = value;
        this.descriptor = descriptor;
    }

    @Override
    public JsonObject getJsonObject() {
        return this.jsonObject;
    }

    /**
     * Default-argument form: bit value 4 in mask replaces the discriminator with null and bit
     * value 8 replaces the descriptor, so mask 12 drops both.
     */
    public JsonObjectDecoder(Json json, JsonObject value, String polymorphicDiscriminator, SerialDescriptor descriptor, int mask, DefaultConstructorMarker marker) {
        this(json, value, (mask & 4) != 0 ? null : polymorphicDiscriminator, (mask & 8) != 0 ? null : descriptor);
    }

    @Override
    public CompositeDecoder beginStructure(SerialDescriptor descriptor) {
        // Only this decoder's own descriptor, compared by identity, gets a fresh
        // JsonObjectDecoder; any other descriptor goes to the base class.
        if (descriptor != this.descriptor) {
            return super.beginStructure(descriptor);
        }
        Json json = getSettings();
        JsonElement currentObject = currentElement();
        String serialName = this.descriptor.getSerialName();
        // The current element must be an object; an array or primitive fails with a message naming
        // the serial name and JSON path.
        if (!(currentObject instanceof JsonObject)) {
            throw JsonExceptionsKt.JsonDecodingException(-1, "Expected " + Reflection.getOrCreateKotlinClass(JsonObject.class).getSimpleName() + ", but had " + Reflection.getOrCreateKotlinClass(currentObject.getClass()).getSimpleName() + " as the serialized body of " + serialName + " at element: " + jsonPath(this), currentObject.toString());
        }
        return new JsonObjectDecoder(json, (JsonObject) currentObject, getPolymorphicDiscriminator(), this.descriptor);
    }

    @Override
    public void endStructure(SerialDescriptor descriptor) {
        Set<String> names;
        // Unknown keys are not checked when the settings ignore them or when the descriptor is
        // polymorphic.
        if (this.features.getIgnoreUnknownKeys() || (descriptor.getKind() instanceof PolymorphicKind)) {
            return;
        }
        JsonNamesMapKt.namingStrategy(descriptor, getSettings());
        // With alternative names on, the accepted set is the descriptor's names plus the
        // alternative names in the schema cache; a missing cache entry adds nothing.
        if (this.features.getUseAlternativeNames()) {
            Set ownNames = SetFactory.asSet(descriptor);
            Map alternativeNames = (Map) getSettings().get_schemaCache$kotlinx_serialization_json().get(descriptor, JsonNamesMapKt.getJsonDeserializationNamesKey());
            Set names2 = alternativeNames != null ? alternativeNames.keySet() : null;
            if (names2 == null) {
                names2 = SetsKt.emptySet();
            }
            names = SetsKt.plus(ownNames, names2);
        } else {
            names = SetFactory.asSet(descriptor);
        }
        // Each key must be known or equal to the discriminator; the first unknown key throws
        // UnknownKeyException carrying the object's text.
        for (String str : getJsonObject().keySet()) {
            if (!names.contains(str) && !Intrinsics.areEqual(str, getPolymorphicDiscriminator())) {
                throw JsonExceptionsKt.UnknownKeyException(str, getJsonObject().toString());
            }
        }
    }

    @Override
    protected JsonElement jsonElementAt(String tag) {
        // Kotlin's getValue throws NoSuchElementException when the tag is not a key.
        return (JsonElement) MapsKt.getValue(getJsonObject(), tag);
    }

    @Override
    protected String elementName(SerialDescriptor descriptor, int index) {
        Object matchingKey;
        JsonNamesMapKt.namingStrategy(descriptor, getSettings());
        String elementName = descriptor.getElementName(index);
        // The descriptor's own name is returned whenever alternative names are off or the object
        // already holds that key.
        if (!this.features.getUseAlternativeNames() || getJsonObject().keySet().contains(elementName)) {
            return elementName;
        }
        Map alternativeNamesMap = JsonNamesMapKt.deserializationNamesMap(getSettings(), descriptor);
        // Otherwise returns the first key, in the object's iteration order, whose alternative-name
        // entry points at this index, and falls back to the plain name when none does.
        Iterator keys = getJsonObject().keySet().iterator();
        while (true) {
            if (!keys.hasNext()) {
                matchingKey = null;
                break;
            }
            Object key = keys.next();
            Integer num = (Integer) alternativeNamesMap.get(key);
            if (num != null && num.intValue() == index) {
                matchingKey = key;
                break;
            }
        }
        String name = (String) matchingKey;
        return name != null ? name : elementName;
    }

    @Override
    public int decodeElementIndex(SerialDescriptor descriptor) {
        while (this.index < descriptor.getElementsCount()) {
            int index = this.index;
            // Advanced before the element is tested, so the next call resumes after it whether or
            // not it is returned.
            this.index = index + 1;
            String tag = getTag(descriptor, index);
            this.hasMissingValue = false;
            // An element counts when its key is present, or when updateMissingFlag lets it decode
            // as null.
            boolean seen = getJsonObject().containsKey(tag) || updateMissingFlag(descriptor, index);
            // With coerceInputValues on, elements that canSkipElement accepts are passed over.
            // Example with coerceInputValues and explicitNulls off, object {"a":1}, and elements a
            // and b, where b is required and nullable: the calls return 0, then 1 with
            // hasMissingValue set, then DECODE_DONE.
            if (seen && (!this.features.getCoerceInputValues() || !canSkipElement(descriptor, index, tag))) {
                return index;
            }
        }
        return CompositeDecoder.DECODE_DONE;
    }

    // Whether the value under this tag is to be skipped instead of decoded.
    private final boolean canSkipElement(SerialDescriptor descriptor, int index, String tag) {
        Json json = getSettings();
        boolean optionalAtIndex = descriptor.isElementOptional(index);
        final SerialDescriptor elementDescriptor = descriptor.getElementDescriptor(index);
        // An optional, non-nullable element holding JSON null is skipped, leaving its default in
        // place.
        if (optionalAtIndex && !elementDescriptor.isNullable() && (jsonElementAt(tag) instanceof JsonNull)) {
            return true;
        }
        // For enums, a string that matches no entry name is skipped when the element is optional,
        // or when explicitNulls is off and the enum is nullable; a JSON null for a nullable enum
        // is not examined.
        if (Intrinsics.areEqual(elementDescriptor.getKind(), SerialKind.ENUM.INSTANCE) && (!elementDescriptor.isNullable() || !(jsonElementAt(tag) instanceof JsonNull))) {
            JsonElement element = jsonElementAt(tag);
            JsonPrimitive value = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
            String str = null;
            if (value != null) {
                str = JsonElementKt.getContentOrNull(value);
            }
            if (str != null) {
                final int nameIndex = JsonNamesMapKt.getJsonNameIndex(elementDescriptor, json, str);
                boolean coerceToNull = !json.getConfiguration().getExplicitNulls() && elementDescriptor.isNullable();
                if (nameIndex == CompositeDecoder.UNKNOWN_NAME && (optionalAtIndex || coerceToNull)) {
                    return true;
                }
            }
        }
        return false;
    }

    private final boolean updateMissingFlag(SerialDescriptor descriptor, int index) {
        // True only for a required, nullable element while explicitNulls is off; the absent key
        // then decodes as null instead of failing.
        this.hasMissingValue = !getSettings().getConfiguration().getExplicitNulls() && !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable();
        return this.hasMissingValue;
    }

    @Override
    public boolean decodeNotNullMark() {
        // A missing element reports null without consulting the base decoder.
        return !this.hasMissingValue && super.decodeNotNullMark();
    }
}
