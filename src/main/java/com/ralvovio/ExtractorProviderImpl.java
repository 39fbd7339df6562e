package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

/**
 * Supplies the default extractor set. The header-aware variant hands this provider, the URI and
 * the map to ExtractorProviderDefaults.
 */
public final class ExtractorProviderImpl implements ExtractorProvider {
    @Override
    public final Extractor[] createExtractors() {
        return ExtractorProviderDefaults.newExtractors();
    }

    @Override
    public Extractor[] createExtractorsWithHeaders(Uri uri, Map map) {
        return ExtractorProviderDefaults.createExtractors(this, uri, map);
    }
}
