/*
 * Thin subclass that passes its wrapped target straight to TargetWrapper's constructor.
 */
package com.ralvovio;

class WrappedRequest extends TargetWrapper {
    public WrappedRequest(WrappedTarget request) {
        super(request);
    }
}
