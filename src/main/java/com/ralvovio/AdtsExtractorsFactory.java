package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import java.util.Map;

public final class AdtsExtractorsFactory implements ExtractorsFactory {
   @Override
   public final Extractor[] createExtractors() {
      // The no-argument form returns the array from AdtsExtractor.FACTORY.
      return AdtsExtractor.FACTORY.createExtractors();
   }

   @Override
   public Extractor[] createExtractors(Uri uri, Map map) {
      // The Uri form passes the Uri and the map on to the interface default.
      return ExtractorsFactory.super.createExtractors(uri, map);
   }
}
