/*
 * isEnabled delegates to defaultEnabled, which reports false unless a subclass overrides it.
 */
package com.ralvovio;

public abstract class SwitchableBase extends ToggleBase {

    @Override
    public boolean isEnabled() {
        return defaultEnabled();
    }

    public boolean defaultEnabled() {
        return false;
    }
}
