package com.ralvovio;

import java.util.concurrent.CancellationException;

import kotlin.Unit;

final class FutureCancelHandler extends KotlinLambda implements ArgFunction {

    final FutureAdapter.Completer completer;

    final DeferredValue deferred;

    FutureCancelHandler(FutureAdapter.Completer completer, DeferredValue deferred) {
        // The 1 is the lambda's arity, since the handler takes one Throwable.
        super(1);
        this.completer = completer;
        this.deferred = deferred;
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    // Completes the future with the deferred's outcome.
    public final void invoke(Throwable cause) {
        // A CancellationException cancels the future, and any other cause fails it. A null cause
        // means normal completion, so getCompleted supplies the value.
        if (cause != null) {
            if (cause instanceof CancellationException) {
                completer.setCancelled();
            } else {
                completer.setException(cause);
            }
        } else {
            completer.set(deferred.getCompleted());
        }
    }
}
