package com.ralvovio;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

class JsonObjectDecoder extends AbstractTreeDecoder {
    private final ArgumentList descriptor;
    private int index;
    private final JsonObject jsonObject;
    private boolean hasMissingValue;

    public JsonObjectDecoder(JsonSettings json, JsonObject value, String polymorphicDiscriminator, ArgumentList descriptor) {
        super(json, value, polymorphicDiscriminator, null);
        this.jsonObject = value;
        this.descriptor = descriptor;
    }

    @Override
    public JsonObject getJsonObject() {
        return this.jsonObject;
    }

    public JsonObjectDecoder(JsonSettings json, JsonObject value, String str, ArgumentList serialDescriptor, int i, DefaultConstructorMarker scope) {
        this(json, value, (i & 4) != 0 ? null : str, (i & 8) != 0 ? null : serialDescriptor);
    }

    @Override
    public Decoder beginStructure(ArgumentList descriptor) {
        if (descriptor != this.descriptor) {
            return super.beginStructure(descriptor);
        }
        JsonSettings json = getSettings();
        JsonElement currentObject = currentElement();
        String polymorphicDiscriminator = this.descriptor.getSerialName();
        if (!(currentObject instanceof JsonObject)) {
            throw JsonExceptions.createJsonError(-1, "Expected " + Reflection.getOrCreateKotlinClass(JsonObject.class).getSimpleName() + ", but had " + Reflection.getOrCreateKotlinClass(currentObject.getClass()).getSimpleName() + " as the serialized body of " + polymorphicDiscriminator + " at element: " + jsonPath(this), currentObject.toString());
        }
        return new JsonObjectDecoder(json, (JsonObject) currentObject, currentTag(), this.descriptor);
    }

    @Override
    public void checkUnknownKeys(ArgumentList descriptor) {
        Set<String> names;
        if (this.features.isIgnoringUnknownKeys() || (descriptor.getKind() instanceof PolymorphicKind)) {
            return;
        }
        JsonNames.validateNames(descriptor, getSettings());
        if (this.features.isAlternativeNamesEnabled()) {
            Set ownNames = SetFactory.asSet(descriptor);
            Map alternativeNames = (Map) JsonNamesCache.forSettings(getSettings()).get(descriptor, JsonNames.jsonNamesKey());
            Set names2 = alternativeNames != null ? alternativeNames.keySet() : null;
            if (names2 == null) {
                names2 = SetOps.emptySet();
            }
            names = SetOps.union(ownNames, names2);
        } else {
            names = SetFactory.asSet(descriptor);
        }
        for (String str : getJsonObject().keySet()) {
            if (!names.contains(str) && !Intrinsics.areEqual(str, currentTag())) {
                throw JsonExceptions.unknownKeyError(str, getJsonObject().toString());
            }
        }
    }

    @Override
    protected JsonElement jsonElementAt(String tag) {
        return (JsonElement) MapUtils.getValue(getJsonObject(), tag);
    }

    @Override
    protected String decodeElementName(ArgumentList descriptor, int index) {
        Object matchingKey;
        JsonNames.validateNames(descriptor, getSettings());
        String elementName = descriptor.getElementName(index);
        if (!this.features.isAlternativeNamesEnabled() || getJsonObject().keySet().contains(elementName)) {
            return elementName;
        }
        Map alternativeNamesMap = JsonNames.buildNameMap(getSettings(), descriptor);
        Iterator keys = getJsonObject().keySet().iterator();
        while (true) {
            if (!keys.hasNext()) {
                matchingKey = null;
                break;
            }
            Object key = keys.next();
            Integer num = (Integer) alternativeNamesMap.get((String) key);
            if (num != null && num.intValue() == index) {
                matchingKey = key;
                break;
            }
        }
        String name = (String) matchingKey;
        return name != null ? name : elementName;
    }

    @Override
    public int decodeElementIndex(ArgumentList descriptor) {
        while (this.index < descriptor.getElementsCount()) {
            int index = this.index;
            this.index = index + 1;
            String tag = tagAt(descriptor, index);
            int index2 = this.index - 1;
            this.hasMissingValue = false;
            boolean seen = getJsonObject().containsKey(tag) || updateMissingFlag(descriptor, index2);
            if (seen && (!this.features.isCoercingInputValues() || !canSkipElement(descriptor, index2, tag))) {
                return index2;
            }
        }
        return -1;
    }

    // Whether the value under this tag is to be skipped instead of decoded.
    private final boolean canSkipElement(ArgumentList descriptor, int index, String tag) {
        JsonSettings json = getSettings();
        boolean optionalAtIndex = descriptor.isElementOptional(index);
        final ArgumentList elementDescriptor = descriptor.getElementDescriptor(index);
        if (optionalAtIndex && !elementDescriptor.isNullable() && (jsonElementAt(tag) instanceof JsonNull)) {
            return true;
        }
        if (Intrinsics.areEqual(elementDescriptor.getKind(), SerialKind.ListKind.LIST) && (!elementDescriptor.isNullable() || !(jsonElementAt(tag) instanceof JsonNull))) {
            JsonElement element = jsonElementAt(tag);
            JsonPrimitive value = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
            String str = null;
            if (value != null) {
                str = JsonElements.contentOf(value);
            }
            if (str != null) {
                final int nameIndex = JsonNames.getJsonNameIndex(elementDescriptor, json, str);
                boolean coerceToNull = !json.getConfig().isAllowStructuredMapKeys() && elementDescriptor.isNullable();
                if (nameIndex == -3 && (optionalAtIndex || coerceToNull)) {
                    return true;
                }
            }
        }
        return false;
    }

    private final boolean updateMissingFlag(ArgumentList descriptor, int index) {
        this.hasMissingValue = !getSettings().getConfig().isAllowStructuredMapKeys() && !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable();
        return this.hasMissingValue;
    }

    @Override
    public boolean shouldDecodeNext() {
        return !this.hasMissingValue && super.shouldDecodeNext();
    }
}
