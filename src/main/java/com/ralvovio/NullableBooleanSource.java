/*
 * Supplies a Boolean that may be null; the nested singleton NullBooleanSource returns null every
 * time it is asked.
 */
package com.ralvovio;

public interface NullableBooleanSource {

    Boolean getValue();

    public static final class NullBooleanSource implements NullableBooleanSource {
        public static final NullBooleanSource INSTANCE = new NullBooleanSource();

        private NullBooleanSource() {
        }

        @Override
        public Boolean getValue() {
            return null;
        }
    }
}
