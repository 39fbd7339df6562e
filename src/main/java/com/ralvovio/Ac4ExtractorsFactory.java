/*
 * Supplies extractors from ExoPlayer's Ac4Extractor factory for the no-argument call. The
 * Uri-and-map call uses the ExtractorsFactory interface default, which in that library falls back
 * to createExtractors().
 */
package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * Same shape as Ac3ExtractorsFactory, but with a different no-argument source of extractors.
 */
public final class Ac4ExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return com.google.android.exoplayer2.extractor.ts.Ac4Extractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
