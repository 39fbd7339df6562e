package com.ralvovio;

import android.graphics.Path;

import java.io.EOFException;
import java.util.Collections;

abstract class ShapeFillParser {
   /**
    * The index of each key here is the case number in the switch below; reordering them changes
    * which field is read.
    */
   private static final JsonTokenReader.NameOptions NAMES = JsonTokenReader.NameOptions.of("nm", "c", "o", "fillEnabled", "r", "hd");

   static ShapeFillModel parse(JsonTokenReader reader, Composition composition) throws JsonFormatException, EOFException {
      IntegerValue opacity = null;
      // Fill rule defaults to 1, which means WINDING; every other value means EVEN_ODD.
      int fillTypeInt = 1;
      ColorValue color = null;
      boolean fillEnabled = false;
      boolean hidden = false;
      String name = null;

      while (reader.hasNext()) {
         switch (reader.selectName(NAMES)) {
            case 0:
               name = reader.nextString();
               break;
            case 1:
               color = ValueParser.parseColor(reader, composition);
               break;
            case 2:
               opacity = ValueParser.parseInteger(reader, composition);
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
            default:
               // Unknown keys are skipped with their values so the reader stays aligned on the
               // next name.
               reader.skipName();
               reader.skipValue();
         }
      }

      IntegerValue resolvedOpacity = opacity;
      // An absent opacity becomes a constant keyframe of 100.
      if (opacity == null) {
         resolvedOpacity = new IntegerValue(Collections.singletonList(new KeyframeValue(Integer.valueOf(100))));
      }

      Path.FillType fillType;
      if (fillTypeInt == 1) {
         fillType = Path.FillType.WINDING;
      } else {
         fillType = Path.FillType.EVEN_ODD;
      }

      return new ShapeFillModel(name, fillEnabled, fillType, color, resolvedOpacity, hidden);
   }
}
