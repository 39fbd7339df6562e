/*
 * Base for screen view models that run Rx requests and publish each outcome as a Resource in one
 * LiveData. A subclass passes an Observable from the network data store to request, which
 * subscribes on io and delivers on the main thread to a new subscriber. That subscriber turns
 * onNext into postSuccess and sorts each error into retry, auth handling or postFailure, while an
 * optional LoadingView is told about each stage. destroy only acts after observerData has recorded
 * an owner.
 */
package com.ralvovio.presentation.vm;

import android.app.Application;

import com.hwangjr.rxbus.RxBus;
import com.ralvovio.AppLogger;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import com.ralvovio.LoadingView;
import androidx.lifecycle.MutableLiveData;
import com.ralvovio.ResourceProvider;
import com.ralvovio.UserSession;
import com.ralvovio.AuthHandler;
import com.ralvovio.presentation.exception.HttpAuthException;
import com.ralvovio.presentation.exception.HttpAuthExpireException;
import com.ralvovio.presentation.exception.HttpResponseException;
import com.ralvovio.presentation.remote.ErrorReporter;
import com.ralvovio.presentation.remote.RemoteConfig;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;
import com.ralvovio.presentation.store.IDataStore;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

abstract public class BaseViewModel<T, R extends Resource<? extends T>> extends AndroidViewModel {
    /**
     * Raw-typed holder for Success and Failure values; postValue lets background callers write to
     * it, and observers read it on the main thread.
     */
    @NotNull
    private final MutableLiveData data = new MutableLiveData();

    @Nullable
    private LifecycleOwner owner;

    @Nullable
    private LoadingView view;

    /**
     * Last observable given to request, kept so a network-error retry can subscribe to it again.
     */
    @Nullable
    private Observable<T> req;

    public BaseViewModel(@NotNull Application application) {
        super(application);
    }

    @NotNull
    final protected MutableLiveData getData() {
        return data;
    }

    @NotNull
    final protected IDataStore getNetDataStore() {
        return HttpRetrofitNetImpl.INSTANCE;
    }

    @Nullable
    final public LoadingView getView() {
        return view;
    }

    final public void setView(@Nullable LoadingView loadingView) {
        this.view = loadingView;
    }

    final protected void showMessage(int stringId) {
        showMessage(ResourceProvider.getInstance().getString(stringId));
    }

    final protected void showMessage(@NotNull String message) {
        // Input errors take the same Failure path as server errors, wrapped in an
        // HttpResponseException with code -1.
        this.getData().postValue(new Resource.Failure<T>(new HttpResponseException(-1, message)));
    }

    protected void postFailure(@NotNull Throwable throwable) {
        this.getData().postValue(new Resource.Failure<T>(throwable));
    }

    protected void postSuccess(T t) {
        this.getData().postValue(new Resource.Success<T>(t));
    }

    protected void request(@NotNull Observable<T> observable) {
        this.req = observable;
        // Work runs on the io scheduler and callbacks on the main thread, so the subscriber's
        // LoadingView calls happen on the UI thread.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this.subscribe());
    }

    final public void observerData(@NotNull LifecycleOwner owner, @NotNull Observer observer) {
        this.getData().observe(owner, observer);
        this.owner = owner;
    }

    final public void destroy() {
        LifecycleOwner owner = this.owner;
        if (owner != null) {
            // setValue must run on the main thread, and active observers receive null before they
            // are removed, so they have to accept null.
            this.getData().setValue(null);
            this.getData().removeObservers(owner);
        }
    }

    private Subscriber<T> subscribe() {
        return new rx.Subscriber<T>() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingView view = BaseViewModel.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onCompleted() {
                LoadingView view = BaseViewModel.this.getView();
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Timeouts and refused connections first go to the remote retry hook, which gets a
                // callback that requests the stored observable again.
                if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                    try {
                        // Network errors may be retried by re-sending the last request
                        if (RemoteConfig.INSTANCE.retryWhenNetworkError(() -> {
                            Observable<T> req = BaseViewModel.this.req;
                            if (req != null) {
                                BaseViewModel.this.request(req);
                            }
                        })) return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached when the hook declines to retry or throws.
                    BaseViewModel.this.postFailure(throwable);
                } else if (throwable instanceof HttpAuthException) {
                    // Auth failures go only to the auth handler; no Failure is posted, so
                    // observers get no result for this request.
                    AuthHandler.Companion.getInstance().onAuthFailed();
                } else if (throwable instanceof HttpAuthExpireException) {
                    // Only a logged-in user in login mode 1 is sent to sign in again through the
                    // bus event; in every other case the expiry reaches observers as a Failure.
                    if (UserSession.getInstance().isLoggedIn() && RemoteConfig.INSTANCE.getLoginMode() == 1) {
                        AuthHandler.Companion.getInstance().onAuthExpired();
                        RxBus.get().post("sign_in_request", "");
                    } else {
                        BaseViewModel.this.postFailure(throwable);
                    }
                } else {
                    BaseViewModel.this.postFailure(throwable);
                }

                AppLogger.logError(throwable.getMessage());

                LoadingView view = BaseViewModel.this.getView();
                if (view != null) {
                    view.showError(throwable.getMessage());
                }

                // Reporting is best effort: any Throwable it raises is swallowed so it cannot
                // escape the subscriber.
                try {
                    ErrorReporter.report("api_fail", throwable.getMessage());
                } catch (Throwable tt) {
                }
            }

            @Override
            public void onNext(T t) {
                // Each emitted item posts its own Success, so a stream of several items updates
                // the LiveData several times.
                BaseViewModel.this.postSuccess(t);
            }
        };
    }
}
