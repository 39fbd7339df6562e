package com.ralvovio;

import android.os.RemoteException;

import com.github.kr328.clash.core.model.FetchStatus;

/**
 * Receives the progress of a profile fetch, possibly from another process.
 */
public interface FetchStatusCallback {
    /**
     * Throws RemoteException when the call crosses processes and the other side fails or is gone.
     */
    void updateStatus(FetchStatus status) throws RemoteException;
}
