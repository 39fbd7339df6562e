package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import java.util.Map;

public final class AdtsExtractorsFactory implements ExtractorsFactory {
   @Override
   public final Extractor[] createExtractors() {
      // The no-argument form returns the array from AdtsExtractor.OooO0OO.
      return AdtsExtractor.OooO0OO();
   }

   @Override
   public Extractor[] createExtractors(Uri uri, Map map) {
      // The Uri form passes this factory, the Uri and the map on to AdtsExtractors.
      return AdtsExtractors.createExtractors(this, uri, map);
   }
}
