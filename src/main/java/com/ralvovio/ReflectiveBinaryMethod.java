package com.ralvovio;

import kotlin.jvm.internal.PropertyReference2;

/**
 * Passes both receivers to the getter's call.
 */
public class ReflectiveBinaryMethod extends PropertyReference2 {

    public ReflectiveBinaryMethod(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    /**
     * Both receivers reach the getter unchanged and in order, and its result is returned.
     */
    @Override
    public Object get(Object receiver1, Object receiver2) {
        return getGetter().call(receiver1, receiver2);
    }
}
