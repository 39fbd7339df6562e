package com.ralvovio;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.util.List;

/**
 * Every parser from the delegate factory is wrapped with the same wrappers list, which is held by
 * reference and not copied.
 */
public final class ListWrappingFactory implements PlaylistParserFactory {
    private final PlaylistParserFactory factory;
    private final List wrappers;

    public ListWrappingFactory(PlaylistParserFactory d, List list) {
        this.factory = d;
        this.wrappers = list;
    }

    @Override
    public ParsingLoadable.Parser createTracker(com.google.android.exoplayer2.source.hls.playlist.OooO0o loader,
            HlsMediaPlaylist playlist) {
        return new WrappedTracker(this.factory.createTracker(loader, playlist), this.wrappers);
    }

    @Override
    public ParsingLoadable.Parser createDefault() {
        return new WrappedTracker(this.factory.createDefault(), this.wrappers);
    }
}
