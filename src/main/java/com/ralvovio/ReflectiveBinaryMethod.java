package com.ralvovio;

import kotlin.jvm.internal.PropertyReference2;

/**
 * Passes both arguments to the invoker's call.
 */
public class ReflectiveBinaryMethod extends PropertyReference2 {

    public ReflectiveBinaryMethod(Class host_class, String method_name, String desc, int options) {
        super(host_class, method_name, desc, options);
    }

    /**
     * Both arguments reach the invoker unchanged and in order, and its result is returned.
     */
    @Override
    public Object get(Object argObj, Object options) {
        return getGetter().call(argObj, options);
    }
}
