package com.ralvovio;

/**
 * Both helpers ignore their source argument and return fixed answers.
 */
public abstract class ExoSourceHelper {
    // Every source is treated as seekable.
    public static boolean isMediaSeekable(com.google.android.exoplayer2.source.MediaSource source) {
        return true;
    }

    // No manifest is ever provided.
    public static com.google.android.exoplayer2.Timeline getManifest(com.google.android.exoplayer2.source.MediaSource source) {
        return null;
    }
}
