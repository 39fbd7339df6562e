package com.ralvovio;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.github.kr328.clash.core.model.FetchStatus;

/**
 * The receiving end of FetchStatusProxy: a binder that reads each status sent under its descriptor
 * and transaction code and hands it to updateStatus.
 */
public abstract class FetchStatusCallbackStub extends Binder implements FetchStatusCallback {
    public static final Companion Companion = new Companion();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code goes to Binder's own handling, such as its interface queries.
        if (code != Companion.getTransactionCode()) {
            return super.onTransact(code, data, reply, flags);
        }
        // The sender must write this same descriptor first, or enforceInterface throws
        // SecurityException.
        data.enforceInterface(Companion.getDescriptor());
        // The status is read straight after the token, in the order the sender wrote it.
        updateStatus(FetchStatus.CREATOR.createFromParcel(data));
        // The reply carries no result, only the mark that no exception occurred.
        reply.writeNoException();
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The interface's class name; both ends must use this exact string.
         */
        public String getDescriptor() {
            return FetchStatusCallback.class.getName();
        }

        public int getTransactionCode() {
            // The first code open to apps, and the only one this stub handles.
            return FIRST_CALL_TRANSACTION;
        }
    }
}
