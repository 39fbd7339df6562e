package com.ralvovio;

import java.util.Collection;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * Runs a query for a name and returns a List, or a Collection when an ArgFunction is also given.
 */
public interface QueryProvider {

    List queryList(FqName request);

    Collection queryCollection(FqName request, ArgFunction mapper);

}
