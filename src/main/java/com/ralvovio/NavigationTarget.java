package com.ralvovio;

/**
 * A target exposes its source, and a source in turn leads back to a target.
 */
public interface NavigationTarget extends CallableElement {
    TargetSource getSource();

    interface TargetHolder {
        NavigationTarget getTarget();
    }

    interface TargetSource extends TargetHolder, FunctionElement {
    }
}
