/*
 * IllegalArgumentException for a serializer key registered twice in one scope; the second
 * constructor builds the message from both keys.
 */
package com.ralvovio;

import kotlin.reflect.KClass;

final class DuplicateSerializerException extends IllegalArgumentException {

    public DuplicateSerializerException(String message) {
        super(message);
    }

    public DuplicateSerializerException(KClass scopeKey, KClass duplicateKey) {
        this("Serializer for " + duplicateKey + " already registered in the scope of " + scopeKey);
    }
}
