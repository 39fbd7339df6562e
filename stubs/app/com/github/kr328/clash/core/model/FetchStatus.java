package com.github.kr328.clash.core.model;

import android.os.Parcel;

import java.util.List;

/**
 * Stand-in for the proxy core's profile-fetch progress: the step, its arguments (such as the URL)
 * and progress out of max.
 */
public final class FetchStatus {
    public static final Creator<FetchStatus> CREATOR = new Creator<>(FetchStatus.class);

    public enum Action {
        FetchConfiguration, FetchProviders, Verifying
    }

    private final Action action;
    private final List<String> args;
    private final int progress;
    private final int max;

    public FetchStatus(Action action, List<String> args, int progress, int max) {
        this.action = action;
        this.args = args;
        this.progress = progress;
        this.max = max;
    }

    public Action getAction() {
        return action;
    }

    public List<String> getArgs() {
        return args;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(CREATOR.toJson(this));
    }
}
