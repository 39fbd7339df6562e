package com.ralvovio;

import java.util.List;

/**
 * Reflection view of a generic type variable, with its declaring type and upper bounds.
 */
public interface TypeParameter extends Classifier {
   TypeDeclaration getGenericDeclaration();

   List getUpperBounds();

   String getName();
}
