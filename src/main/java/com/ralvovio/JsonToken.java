package com.ralvovio;

public enum JsonToken {

    /** The opening of a JSON array. */
    BEGIN_ARRAY,

    /** The closing of a JSON array. */
    END_ARRAY,

    /** The opening of a JSON object. **/
    BEGIN_OBJECT,

    /** The closing of a JSON object. **/
    END_OBJECT,

    /**
     * A JSON property name.
     */
    NAME,
    /**
     * Tokens for scalar values: a string, a number, a boolean or a JSON null.
     */
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,


    /** The end of the JSON stream. */
    END_DOCUMENT
}
