/*
 * Casts any object to android.os.OutcomeReceiver; other types throw ClassCastException.
 */
package com.ralvovio;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCompat {

    public static OutcomeReceiver toOutcomeReceiver(Object receiver) {
        return (OutcomeReceiver) receiver;
    }
}
