/*
 * Names seventeen strings, covering service status, profile updating and update results, by fixed
 * integer identifiers in public static fields. None is final, so any caller can reassign one and
 * every later reader sees the change.
 */
package com.ralvovio;

public abstract class Strings {
    public static int clash_meta_for_android = 2131951693;
    public static int clash_notification_content = 2131951694;
    public static int clash_service_status_channel = 2131951695;
    public static int configuration_yaml = 2131951719;
    public static int format_update_complete = 2131952000;
    public static int format_update_failure = 2131952001;
    public static int loading = 2131952044;
    public static int profile_process_result = 2131952241;
    public static int profile_process_status = 2131952242;
    public static int profile_service_status = 2131952243;
    public static int profile_updater = 2131952244;
    public static int profile_updating = 2131952245;
    public static int profiles_and_providers = 2131952246;
    public static int provider_files = 2131952248;
    public static int running = 2131952270;
    public static int update_failure = 2131952420;
    public static int update_successfully = 2131952421;
}
