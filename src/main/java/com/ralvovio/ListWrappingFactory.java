/*
 * Decorates another HLS playlist parser factory so that every parser it produces is wrapped in a
 * FilteringManifestParser with the same stored list. Both creation methods ask the inner factory
 * first and then wrap its result. Parsing itself comes from the inner factory, and the list is
 * applied to that parser's output.
 */
package com.ralvovio;

import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.util.List;

public final class ListWrappingFactory implements HlsPlaylistParserFactory {
    private final HlsPlaylistParserFactory factory;
    private final List wrappers;

    public ListWrappingFactory(HlsPlaylistParserFactory factory, List wrappers) {
        this.factory = factory;
        this.wrappers = wrappers;
    }

    /**
     * The multivariant playlist and the earlier media playlist pass through unchanged to the inner
     * factory.
     */
    @Override
    public ParsingLoadable.Parser createPlaylistParser(com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist loader,
            HlsMediaPlaylist playlist) {
        return new FilteringManifestParser(this.factory.createPlaylistParser(loader, playlist), this.wrappers);
    }

    @Override
    public ParsingLoadable.Parser createPlaylistParser() {
        return new FilteringManifestParser(this.factory.createPlaylistParser(), this.wrappers);
    }
}
