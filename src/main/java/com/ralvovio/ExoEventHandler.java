/*
 * Offers a static player-event hook whose body leaves the event and player untouched.
 */
package com.ralvovio;

import com.google.android.exoplayer2.Player;

public abstract class ExoEventHandler {

    public static void onEvent(Player.Events event, Player player) {
    }
}
