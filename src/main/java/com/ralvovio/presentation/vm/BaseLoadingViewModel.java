/*
 * Reports each stage of a list request to an optional IPageLoading listener. A request start calls
 * onLoading, a non-empty result calls onLoadingSuccess, and a failure or an empty list calls
 * onLoadingError. Each override runs the base behaviour first, so the LiveData post and
 * LoadingView calls come before the listener call.
 */
package com.ralvovio.presentation.vm;

import android.app.Application;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public final class BaseLoadingViewModel<T, L extends List<? extends T>, R extends Resource<? extends L>> extends BaseViewModel<L, R> {
    /**
     * Null means no page-state callbacks are made; it is set only through setPageLoading.
     */
    @Nullable
    private IPageLoading pageLoading;

    public BaseLoadingViewModel(@NotNull Application application) {
        super(application);
    }

    public void setPageLoading(@Nullable IPageLoading pageLoading) {
        this.pageLoading = pageLoading;
    }

    @Override
    protected void postFailure(@NotNull Throwable e) {
        super.postFailure(e);

        IPageLoading pageLoading = this.pageLoading;
        if (pageLoading != null) {
            pageLoading.onLoadingError();
        }
    }

    @Override
    protected void request(@NotNull Observable<L> observable) {
        super.request(observable);

        IPageLoading pageLoading = this.pageLoading;
        if (pageLoading != null) {
            pageLoading.onLoading();
        }
    }

    @Override
    protected void postSuccess(@NotNull L list) {
        super.postSuccess(list);

        // An empty list still posts a Success to the LiveData, yet the listener gets
        // onLoadingError; for example, a response of [] shows the page's error state.
        if (list.isEmpty()) {
            IPageLoading pageLoading = this.pageLoading;
            if (pageLoading != null) {
                pageLoading.onLoadingError();
            }
        } else {
            IPageLoading pageLoading = this.pageLoading;
            if (pageLoading != null) {
                pageLoading.onLoadingSuccess();
            }
        }
    }
}
