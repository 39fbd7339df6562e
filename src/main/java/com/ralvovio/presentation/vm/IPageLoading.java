package com.ralvovio.presentation.vm;

/**
 * A page told when its list starts loading, has loaded, or failed or came back empty.
 */
public interface IPageLoading {
    void onLoading();

    void onLoadingSuccess();

    /**
     * One callback covers both failure and an empty list, so a page cannot tell them apart here.
     */
    void onLoadingError();
}
