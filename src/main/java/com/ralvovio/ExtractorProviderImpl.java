package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * Supplies the empty extractor set of ExtractorsFactory.EMPTY. The header-aware variant hands the
 * URI and the map to the interface default.
 */
public final class ExtractorProviderImpl implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return ExtractorsFactory.EMPTY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
