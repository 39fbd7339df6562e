package com.ralvovio;

import android.os.IBinder;

import java.lang.reflect.Proxy;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Makes a binder into the given binder interface: asBinder answers the binder, the Object methods
 * are the binder's.
 */
public final class BinderProxies {
    private BinderProxies() {
    }

    public static Object wrap(IBinder binder, KClass type) {
        Class<?> api = JvmClassMappingKt.getJavaClass(type);
        return Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder : method.invoke(binder, args));
    }
}
