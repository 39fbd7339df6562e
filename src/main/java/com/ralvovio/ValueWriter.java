/*
 * Every put method, hasValue and getValue address a value by the same holder descriptor and index,
 * so whatever is written at an index is later checked and read through that pair; reset takes only
 * a descriptor.
 */
package com.ralvovio;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

/**
 * Puts typed values at an index of an SerialDescriptor, checks whether an index holds a value, and
 * reads it back as a Encoder.
 */
public interface ValueWriter {

    void reset(SerialDescriptor reusable);

    void putBoolean(SerialDescriptor holder, int index, boolean value);

    boolean hasValue(SerialDescriptor holder, int index);

    void putInt(SerialDescriptor holder, int index, int value);

    void putShort(SerialDescriptor holder, int index, short value);

    void putByte(SerialDescriptor holder, int index, byte value);

    void putFloat(SerialDescriptor holder, int index, float value);

    /**
     * putObject and putTypedObject share one signature; how they differ is left to
     * implementations.
     */
    void putObject(SerialDescriptor holder, int index, SerializationStrategy valueType, Object value);

    void putString(SerialDescriptor holder, int index, String value);

    void putTypedObject(SerialDescriptor holder, int index, SerializationStrategy valueType, Object value);

    void putChar(SerialDescriptor holder, int index, char value);

    void putLong(SerialDescriptor holder, int index, long value);

    void putDouble(SerialDescriptor holder, int index, double value);

    Encoder getValue(SerialDescriptor holder, int index);

    public abstract class WriterDefaults {
        /**
         * Returns true for any writer, holder and index without reading them, so no index is ever
         * refused.
         */
        public static boolean isAllowed(ValueWriter writer, SerialDescriptor holder, int index) {
            return true;
        }
    }
}
