package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

/**
 * Both overloads produce extractors; the Uri and map overload routes through
 * ExtractorsFactoryDefaults with this factory.
 */
public final class TsExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return com.google.android.exoplayer2.extractor.ts.OooO00o.OooO0OO();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
