/*
 * Reads one shape-fill object from a Lottie JSON stream into a ShapeFill. It walks the object's
 * keys against a fixed name table. Color and opacity are parsed through LottieParsers with the
 * composition, while the name, enabled flag, fill rule and hidden flag are read directly; unknown
 * keys are skipped. Missing fields fall back to defaults before the ShapeFill is built.
 */
package com.ralvovio;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.parser.LottieParsers;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.EOFException;
import java.io.IOException;
import java.util.Collections;

abstract class ShapeFillParser {
   /**
    * The key order sets the selectName index, from nm at 0 to hd at 5, and must match the switch
    * cases below.
    */
   private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

   static ShapeFill parse(JsonReader reader, LottieComposition composition) throws IOException, EOFException {
      AnimatableIntegerValue opacity = null;
      int fillTypeInt = 1;
      AnimatableColorValue color = null;
      boolean fillEnabled = false;
      boolean hidden = false;
      String name = null;

      while (reader.hasNext()) {
         switch (reader.selectName(NAMES)) {
            case 0:
               name = reader.nextString();
               break;
            case 1:
               color = LottieParsers.parseColor(reader, composition);
               break;
            case 2:
               opacity = LottieParsers.parseInteger(reader, composition);
               break;
            case 3:
               fillEnabled = reader.nextBoolean();
               break;
            case 4:
               fillTypeInt = reader.nextInt();
               break;
            case 5:
               hidden = reader.nextBoolean();
               break;
            // An unknown key has both its name and its value skipped, so the reader lands on the
            // next key.
            default:
               reader.skipName();
               reader.skipValue();
         }
      }

      AnimatableIntegerValue resolvedOpacity = opacity;
      // Without an o key, opacity becomes a single static keyframe of 100; color has no default
      // and may stay null.
      if (opacity == null) {
         resolvedOpacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe(Integer.valueOf(100))));
      }

      Path.FillType fillType;
      // Fill rule 1, which is also the value when r is missing, maps to WINDING; any other value,
      // for example 2, maps to EVEN_ODD.
      if (fillTypeInt == 1) {
         fillType = Path.FillType.WINDING;
      } else {
         fillType = Path.FillType.EVEN_ODD;
      }

      return new ShapeFill(name, fillEnabled, fillType, color, resolvedOpacity, hidden);
   }
}
