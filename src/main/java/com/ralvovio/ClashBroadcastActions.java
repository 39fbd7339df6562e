/*
 * Supplies a fixed set of broadcast and intent action strings, each formed by appending a suffix
 * to AppIdentity.packageName() when the class is initialised. Callers reach them through the
 * INSTANCE singleton's getters, which return the cached strings, so the package name is read once
 * per constant rather than on each call. Two suffix families are used: ".action." for the command
 * actions and ".intent.action." for the event and request actions.
 */
package com.ralvovio;

/**
 * Broadcast and intent action names, each built on {@link AppIdentity#packageName()}.
 */
public final class ClashBroadcastActions {

    /**
     * Declared before the string constants, which does no harm because the private constructor
     * reads none of them, and the getters run only after class initialisation has filled them in.
     */
    public static final ClashBroadcastActions INSTANCE = new ClashBroadcastActions();

    /**
     * For example, a package name of a.b gives a.b.action.PROVIDE_URL; every constant below
     * follows the same prefix-plus-suffix rule.
     */
    private static final String PROVIDE_URL_ACTION = AppIdentity.packageName() + ".action.PROVIDE_URL";
    private static final String START_CLASH_ACTION = AppIdentity.packageName() + ".action.START_CLASH";
    private static final String STOP_CLASH_ACTION = AppIdentity.packageName() + ".action.STOP_CLASH";
    private static final String TOGGLE_CLASH_ACTION = AppIdentity.packageName() + ".action.TOGGLE_CLASH";

    /**
     * These event names put "intent." before "action.", so they differ from the command names
     * above even where the rest of the suffix matches.
     */
    private static final String CLASH_RECREATED_ACTION = AppIdentity.packageName() + ".intent.action.CLASH_RECREATED";
    private static final String CLASH_STARTED_ACTION = AppIdentity.packageName() + ".intent.action.CLASH_STARTED";
    private static final String CLASH_STOPPED_ACTION = AppIdentity.packageName() + ".intent.action.CLASH_STOPPED";

    private static final String CLASH_REQUEST_STOP_ACTION =
            AppIdentity.packageName() + ".intent.action.CLASH_REQUEST_STOP";

    private static final String PROFILE_CHANGED_ACTION =
            AppIdentity.packageName() + ".intent.action.PROFILE_CHANGED";
    private static final String PROFILE_UPDATE_COMPLETED_ACTION =
            AppIdentity.packageName() + ".intent.action.PROFILE_UPDATE_COMPLETED";
    private static final String PROFILE_UPDATE_FAILED_ACTION =
            AppIdentity.packageName() + ".intent.action.PROFILE_UPDATE_FAILED";
    private static final String REQUEST_UPDATE_ACTION =
            AppIdentity.packageName() + ".intent.action.REQUEST_UPDATE";
    private static final String SCHEDULE_UPDATES_ACTION =
            AppIdentity.packageName() + ".intent.action.SCHEDULE_UPDATES";

    private static final String PROFILE_LOADED_ACTION =
            AppIdentity.packageName() + ".intent.action.PROFILE_LOADED";
    private static final String OVERRIDE_CHANGED_ACTION =
            AppIdentity.packageName() + ".intent.action.OVERRIDE_CHANGED";

    /**
     * Private so that INSTANCE is the only instance; the getters are instance methods, so callers
     * go through it.
     */
    private ClashBroadcastActions() {
    }

    public final String getProfileUpdateCompletedAction() {
        return PROFILE_UPDATE_COMPLETED_ACTION;
    }

    public final String getRequestStopAction() {
        return CLASH_REQUEST_STOP_ACTION;
    }

    public final String getClashStartedAction() {
        return CLASH_STARTED_ACTION;
    }

    public final String getClashStoppedAction() {
        return CLASH_STOPPED_ACTION;
    }

    public final String getOverrideChangedAction() {
        return OVERRIDE_CHANGED_ACTION;
    }

    public final String getProfileLoadedAction() {
        return PROFILE_LOADED_ACTION;
    }

    public final String getProfileChangedAction() {
        return PROFILE_CHANGED_ACTION;
    }

    public final String getRequestUpdateAction() {
        return REQUEST_UPDATE_ACTION;
    }

    public final String getScheduleUpdatesAction() {
        return SCHEDULE_UPDATES_ACTION;
    }

    public final String getProfileUpdateFailedAction() {
        return PROFILE_UPDATE_FAILED_ACTION;
    }

    public final String getClashRecreatedAction() {
        return CLASH_RECREATED_ACTION;
    }
}
