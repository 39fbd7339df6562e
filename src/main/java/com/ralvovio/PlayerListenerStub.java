/*
 * Offers a static hook taking an ExoPlayer builder and debug flag; the builder stays unchanged.
 */
package com.ralvovio;

import com.google.android.exoplayer2.ExoPlayer;

public abstract class PlayerListenerStub {

    public static void applyPlayerSettings(ExoPlayer.Builder builder, boolean debugController) {
    }
}
