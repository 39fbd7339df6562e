/*
 * Supplies media extractors that come only from the FLAC extractor factory; the overload taking a
 * Uri and a map defers to the interface's default implementation.
 */
package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

public final class FlacExtractorsFactory implements ExtractorsFactory {
   @Override
   public Extractor[] createExtractors(Uri uri, Map map) {
      return ExtractorsFactory.super.createExtractors(uri, map);
   }

   @Override
   public final Extractor[] createExtractors() {
      return FlacExtractor.FACTORY.createExtractors();
   }
}
