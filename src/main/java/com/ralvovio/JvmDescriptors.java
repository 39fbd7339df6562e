package com.ralvovio;

import java.lang.reflect.Method;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

/**
 * The JVM signature of a reflected method: its name, its parameters' descriptors in brackets and
 * its return type's descriptor, as in "getName()Ljava/lang/String;".
 */
final class JvmDescriptors {
    private JvmDescriptors() {
    }

    static String methodSignature(Method method) {
        // Only the name and the types go in; the declaring class is not part of the signature.
        StringBuilder sb = new StringBuilder(method.getName()).append('(');
        for (Class<?> type : method.getParameterTypes()) {
            // Parameter descriptors are joined with no separator: (int, String) gives
            // "ILjava/lang/String;".
            sb.append(ReflectClassUtilKt.getDesc(type));
        }
        // A void method ends in V, as in "run()V".
        return sb.append(')').append(ReflectClassUtilKt.getDesc(method.getReturnType())).toString();
    }
}
