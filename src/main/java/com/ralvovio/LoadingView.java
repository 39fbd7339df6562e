package com.ralvovio;

/**
 * A screen that shows a view model's request running, done, or failed with a message.
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();

    void showError(String message);
}
