/*
 * Builds an explicit Intent or a ComponentName for a Kotlin class. The context or package name
 * comes from the application that ApplicationHolder holds, and the class comes from the KClass's
 * Java class.
 */
package com.ralvovio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public abstract class ActivityIntents {

    public static final Intent intentFor(KClass key) {
        Context context = ApplicationHolder.INSTANCE.getApplication();
        Class<?> clazz = JvmClassMappingKt.getJavaClass(key);
        return new Intent(context, clazz);
    }

    public static final ComponentName componentFor(KClass key) {
        String pkg = ApplicationHolder.INSTANCE.getApplication().getPackageName();
        Class<?> clazz = JvmClassMappingKt.getJavaClass(key);
        // The class part is the JVM binary name from getName, so a nested class carries a dollar
        // sign.
        return new ComponentName(pkg, clazz.getName());
    }
}
