package com.ralvovio;

/**
 * Puts typed values at an index of an ArgumentList, checks whether an index holds a value, and
 * reads it back as a ValueHolder.
 */
public interface ValueWriter {

    void reset(ArgumentList reusable);

    void putBoolean(ArgumentList holder, int index, boolean value);

    boolean hasValue(ArgumentList holder, int index);

    void putInt(ArgumentList holder, int index, int value);

    void putShort(ArgumentList holder, int index, short value);

    void putByte(ArgumentList holder, int index, byte value);

    void putFloat(ArgumentList holder, int index, float value);

    void putObject(ArgumentList holder, int index, ValueType valueType, Object value);

    void putString(ArgumentList holder, int index, String value);

    void putTypedObject(ArgumentList holder, int index, ValueType valueType, Object value);

    void putChar(ArgumentList holder, int index, char value);

    void putLong(ArgumentList holder, int index, long value);

    void putDouble(ArgumentList holder, int index, double value);

    ValueHolder getValue(ArgumentList holder, int index);

    public abstract class WriterDefaults {
        /**
         * Always returns true, whatever the writer, holder or index.
         */
        public static boolean isAllowed(ValueWriter writer, ArgumentList holder, int index) {
            return true;
        }
    }
}
