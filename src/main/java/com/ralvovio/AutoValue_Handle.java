/*
 * Immutable wrapper around one ResultValue, made through the nested Builder. build stores whatever
 * result was set, null if setResult never ran, and performs no checks.
 */
package com.ralvovio;

/** The value class and builder that Handle.newBuilder() returns (as AutoValue writes them). */
final class AutoValue_Handle extends Handle {
    private final ResultValue result;

    private AutoValue_Handle(ResultValue result) {
        this.result = result;
    }

    @Override
    public ResultValue getResult() {
        return result;
    }

    static final class Builder extends Handle.Builder {
        private ResultValue result;

        @Override
        public Handle.Builder setResult(ResultValue value) {
            this.result = value;
            return this;
        }

        @Override
        public Handle build() {
            return new AutoValue_Handle(result);
        }
    }
}
