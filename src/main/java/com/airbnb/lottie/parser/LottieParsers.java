/*
 * Static forwarders that let code outside com.airbnb.lottie.parser call the keyframe and
 * animatable-value parsers. Each method passes its arguments through unchanged and returns the
 * parser's result, so any IOException from the reader reaches the caller.
 */
package com.airbnb.lottie.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

/**
 * Opens Lottie's package-private parsers to the app's renamed Lottie pieces in com.ralvovio
 * (JsonObjectParser, ShapeFillParser), which call them from outside this package.
 */
public final class LottieParsers {
  private LottieParsers() {
  }

  /**
   * The scale and the animated and multiDimensional flags go to KeyframeParser as given; nothing
   * here sets defaults or checks them.
   */
  public static <T> Keyframe<T> parseKeyframe(JsonReader reader, LottieComposition composition, float scale,
      ValueParser<T> valueParser, boolean animated, boolean multiDimensional) throws IOException {
    return KeyframeParser.parse(reader, composition, scale, valueParser, animated, multiDimensional);
  }

  public static AnimatableColorValue parseColor(JsonReader reader, LottieComposition composition) throws IOException {
    return AnimatableValueParser.parseColor(reader, composition);
  }

  public static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
    return AnimatableValueParser.parseInteger(reader, composition);
  }
}
