/*
 * Sends fetch-status updates to a remote callback over a Binder. Each updateStatus call writes the
 * stub's interface token and the status into a parcel, transacts with the stub's code, and
 * rethrows any exception the remote side wrote into the reply.
 */
package com.ralvovio;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.github.kr328.clash.core.model.FetchStatus;

public final class FetchStatusProxy implements FetchStatusCallback {
    private final IBinder binder;

    public FetchStatusProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public void updateStatus(FetchStatus status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            FetchStatusCallbackStub.Companion companion = FetchStatusCallbackStub.Companion;
            data.writeInterfaceToken(companion.getDescriptor());
            status.writeToParcel(data, 0);
            this.binder.transact(companion.getTransactionCode(), data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
