package com.ralvovio;

public abstract class Handle {
    public abstract ResultValue getResult();

    /** Creates a Builder of {@link Handle}. */
    public static Builder newBuilder() {
        // Returns AutoValue_Handle.Builder, which implements setResult and build.
        return new AutoValue_Handle.Builder();
    }

    /** Builder of {@link Handle}. */
    public abstract static class Builder {
        public abstract Builder setResult(ResultValue value);

        /** Builds a {@link Handle} object. */
        public abstract Handle build();
    }
}
