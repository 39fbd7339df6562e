package com.ralvovio;

public abstract class ExoEventHandler {

    public static void onEvent(PlaybackEvents event, com.google.android.exoplayer2.o000 player) {
    }
}
