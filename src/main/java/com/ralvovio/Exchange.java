/*
 * Item collection that also gives access to an HTTP request and the response headers.
 */
package com.ralvovio;

import okhttp3.Headers;
import okhttp3.Request;

public interface Exchange extends ItemCollectionBase {
    Request getRequest();
    Headers getResponse();
}
