package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

/**
 * Same shape as TsExtractorsFactory, but with a different no-argument source of extractors.
 */
public final class TsExtractorsFactorySecondary implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return com.google.android.exoplayer2.extractor.ts.OooO0OO.OooO0OO();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
