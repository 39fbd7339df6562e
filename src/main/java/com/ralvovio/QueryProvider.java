package com.ralvovio;

import java.util.Collection;
import java.util.List;

/**
 * Runs a QueryRequest and returns a List, or a Collection when an ArgFunction is also given.
 */
public interface QueryProvider {

    List queryList(QueryRequest request);

    Collection queryCollection(QueryRequest request, ArgFunction mapper);

}
