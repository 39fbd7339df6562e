/*
 * Parses a preferences protocol buffer map from an input stream, reached through the static
 * Companion instance.
 */
package com.ralvovio;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import androidx.datastore.preferences.PreferencesProto;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PreferencesSerializer {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final PreferencesProto.PreferenceMap readFrom(InputStream input) throws IOException {
            try {
                return PreferencesProto.PreferenceMap.parseFrom(input);
            } catch (InvalidProtocolBufferException e) {
                throw new CorruptionException("Unable to parse preferences proto.", e);
            }
        }

        /**
         * The marker is unused; it only lets the static field reach a non-private constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
