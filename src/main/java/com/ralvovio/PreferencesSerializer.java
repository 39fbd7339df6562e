package com.ralvovio;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PreferencesSerializer {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Parses the whole stream as one PreferencesProto. Only InvalidProtocolBufferException is
         * converted here.
         */
        public final PreferencesProto readFrom(InputStream input) throws CorruptionException {
            try {
                return PreferencesProto.parseFrom(input);
            } catch (InvalidProtocolBufferException e) {
                throw new CorruptionException("Unable to parse preferences proto.", e);
            }
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
