/*
 * Describes a Kotlin type parameter, exposing its name, its upper bounds and the Java generic
 * declaration that owns it.
 */
package com.ralvovio;

import java.lang.reflect.GenericDeclaration;
import kotlin.reflect.KClassifier;

import java.util.List;

public interface TypeParameter extends KClassifier {
   GenericDeclaration getGenericDeclaration();

   List getUpperBounds();

   String getName();
}
