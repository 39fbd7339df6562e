package com.ralvovio;

/**
 * A name; Simple holds one plain string.
 */
public interface NameSpec {
    final class Simple implements NameSpec {
        private final String name;

        public Simple(String name) {
            this.name = name;
        }

        /**
         * Returns the string exactly as it was given, null included.
         */
        public String getName() {
            return this.name;
        }
    }
}
