package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * Both overloads produce extractors; the Uri and map overload routes through
 * the ExtractorsFactory default.
 */
public final class Ac3ExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        // Every call asks Ac3Extractor.FACTORY. This class keeps no extractors of its own.
        return com.google.android.exoplayer2.extractor.ts.Ac3Extractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Calls the interface default, so this class reads neither the uri nor the map.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
