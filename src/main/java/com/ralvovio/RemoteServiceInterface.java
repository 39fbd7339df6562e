package com.ralvovio;

import android.os.IInterface;

/**
 * The core's background service as the app holds it once bound: an interface over its binder.
 */
public interface RemoteServiceInterface extends IInterface {
}
