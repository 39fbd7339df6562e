package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.vm.BaseViewModel;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Base of the view models whose request follows a captcha of the type captcha() names.
 * Stand-in: the captcha is a sign-in service the app does not hold, so doCaptcha passes at once.
 */
public abstract class CaptchaViewModel<T, R extends Resource<? extends T>> extends BaseViewModel<T, R> {
    public CaptchaViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * The captcha type to run; 0 is none.
     */
    public abstract int captcha();

    /**
     * Emits the captcha's answer: empty when the type is 0, else the stand-in's pass for the type.
     */
    protected Observable<String> doCaptcha() {
        // Read on every call, so a changed captcha type applies to the next request.
        int type = captcha();
        // Type 0 gives "" and type 2 gives "pass-2". The answer is emitted at once, with no
        // waiting.
        return Observable.just(type == 0 ? "" : "pass-" + type);
    }
}
