package com.ralvovio;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.github.kr328.clash.core.model.FetchStatus;

/**
 * Client-side binder proxy that sends fetch status updates to a remote callback.
 */
public final class FetchStatusProxy implements FetchStatusCallback {
    private final IBinder binder;

    public FetchStatusProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public void updateStatus(FetchStatus status) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            FetchStatusCallbackStub.Companion code = FetchStatusCallbackStub.Companion;
            // The interface token must come first; the receiving stub checks it against the same
            // descriptor before reading the status.
            parcelObtain.writeInterfaceToken(code.getDescriptor());
            status.writeToParcel(parcelObtain, 0);
            // Flags 0 makes a blocking two-way call, so a reply parcel is read afterward.
            this.binder.transact(code.getTransactionCode(), parcelObtain, parcelObtain2, 0);
            // Rethrows any exception the remote side wrote into the reply.
            parcelObtain2.readException();
        } finally {
            // Both parcels go back to the pool even when the call or the write throws.
            parcelObtain.recycle();
            parcelObtain2.recycle();
        }
    }
}
