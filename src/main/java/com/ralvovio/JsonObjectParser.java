package com.ralvovio;

import java.io.EOFException;

abstract class JsonObjectParser {
    static PathKeyframe parseObject(JsonTokenReader reader, AnimationComposition composer) throws JsonFormatException, EOFException {
        // Checked with peek before parsing, because parse consumes the tokens this test looks at.
        boolean isObject = reader.peek() == JsonTokenReader.Token.BEGIN_OBJECT;
        return new PathKeyframe(composer, KeyframeReader.parse(reader, composer, ScreenUtils.getScale(), PathValueParser.INSTANCE, isObject, false));
    }
}
