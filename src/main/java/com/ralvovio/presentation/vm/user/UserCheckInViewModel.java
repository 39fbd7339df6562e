/*
 * Runs a check-in that first obtains a captcha result and then sends it with the check-in request.
 */
package com.ralvovio.presentation.vm.user;

import android.app.Application;

import com.ralvovio.presentation.bean.Result;
import com.ralvovio.presentation.remote.RemoteConfig;
import com.ralvovio.presentation.vm.Resource;

import org.jetbrains.annotations.NotNull;

public final class UserCheckInViewModel extends CaptchaViewModel<Result, Resource<? extends Result>> {
    public UserCheckInViewModel(@NotNull Application application) {
        super(application);
    }

    final public void checkin() {
        // flatMap starts checkIn only after doCaptcha emits, so an error from either step reaches
        // the base onError.
        request(this.doCaptcha().flatMap((geetest) ->
                this.getNetDataStore().checkIn(geetest)
        ));
    }

    @Override
    public int captcha() {
        // The captcha type is read from remote config on each call.
        return RemoteConfig.INSTANCE.getCaptchaType();
    }
}
