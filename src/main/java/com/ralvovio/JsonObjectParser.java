/*
 * Parses one path keyframe from Lottie JSON and wraps it, together with the composition, in a
 * PathKeyframe.
 */
package com.ralvovio;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.LottieParsers;
import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;

import java.io.EOFException;
import java.io.IOException;

abstract class JsonObjectParser {
    static PathKeyframe parseObject(JsonReader reader, LottieComposition composer) throws IOException, EOFException {
        // The token must be peeked before parsing consumes it. BEGIN_OBJECT marks a keyframe
        // object, passed on as the animated flag; values are scaled by the device dp factor.
        boolean isObject = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
        return new PathKeyframe(composer, LottieParsers.parseKeyframe(reader, composer, Utils.dpScale(), PathParser.INSTANCE, isObject, false));
    }
}
