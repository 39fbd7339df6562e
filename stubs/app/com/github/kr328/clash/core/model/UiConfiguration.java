package com.github.kr328.clash.core.model;

import java.util.Map;

/**
 * Stand-in for the proxy core's running configuration: the loaded profile's top-level settings
 * with the persisted, then the session override laid over them.
 */
public final class UiConfiguration {
    public static final Creator<UiConfiguration> CREATOR = new Creator<>(UiConfiguration.class);
    private final Map<String, Object> values;

    public UiConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
