package com.github.kr328.clash.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonEncoder;

/**
 * Part of the proxy core stand-in: the CREATOR (companion) of each of its models. It writes a model
 * as JSON of its fields (Gson) and reads it back, for kotlinx.serialization's Json and for parcels.
 */
public final class Creator<T> implements KSerializer<T>, Parcelable.Creator<T> {
    private static final Gson GSON = new Gson();
    private final Class<T> type;

    Creator(Class<T> type) {
        this.type = type;
    }

    public KSerializer<T> serializer() {
        return this;
    }

    public String toJson(T value) {
        return GSON.toJson(value);
    }

    public T fromJson(String json) {
        return GSON.fromJson(json, type);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return JsonElement.Companion.serializer().getDescriptor();
    }

    /**
     * Unlike a generated kotlinx serializer, which works with any format, this one casts to
     * JsonEncoder (and JsonDecoder below), so any non-JSON format throws ClassCastException.
     */
    @Override
    public void serialize(Encoder encoder, T value) {
        ((JsonEncoder) encoder).encodeJsonElement(Json.Default.parseToJsonElement(toJson(value)));
    }

    @Override
    public T deserialize(Decoder decoder) {
        return fromJson(((JsonDecoder) decoder).decodeJsonElement().toString());
    }

    @Override
    public T createFromParcel(Parcel in) {
        return fromJson(in.readString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] newArray(int size) {
        return (T[]) Array.newInstance(type, size);
    }
}
