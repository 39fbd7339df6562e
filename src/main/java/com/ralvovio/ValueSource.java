/*
 * Defines a source that yields a string value, a list of items and a Wrapper around itself.
 * Wrapper only keeps a ValueSource reference, and Factory.wrap builds a new Wrapper on each call.
 */
package com.ralvovio;

import java.util.List;

public interface ValueSource {

    String getValue();
    List getItems();
    Wrapper asWrapper();

    final class Wrapper {

        private final ValueSource value;

        public Wrapper(ValueSource value) {
            this.value = value;
        }

        public final ValueSource getValue() {
            return value;
        }
    }

    public abstract class Factory {

        public static Wrapper wrap(ValueSource value) {
            return new Wrapper(value);
        }

    }
}
