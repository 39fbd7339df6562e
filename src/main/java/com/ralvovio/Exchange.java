package com.ralvovio;

public interface Exchange extends ItemCollectionBase {
    Request getRequest();
    /**
     * The response is exposed only as Headers.
     */
    Headers getResponse();
}
