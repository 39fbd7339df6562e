package com.ralvovio;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * An error type with no values or parameters. withContext returns this same object, and isNullable
 * is always false.
 */
public final class TypeMismatchError implements Callback2 {

    private final ErrorType type;

    private final String[] args;
    private final String message;

    public TypeMismatchError(ErrorType errorType, String... args) {
        this.type = errorType;
        this.args = args;

        String format1 = Messages.ERROR_TYPE.getMessageTemplate();
        String[] args2 = args;
        // The message is formatted in two stages. The errorType template is filled with args, and
        // that text becomes the only argument of the ERROR_TYPE template. It is built once here
        // and returned by toString.
        this.message = String.format(format1, Arrays.copyOf(new Object[]{String.format(errorType.getMessageTemplate(), Arrays.copyOf(args2, args2.length))}, 1));
    }

    @Override
    public Collection getValues() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Callback2 withContext(ValueHolder holder) {
        return this;
    }

    @Override
    public ErrorTypes getKind() {
        return ErrorKinds.Instance.getKind();
    }

    public final ErrorType getDescriptor() {
        return this.type;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    /**
     * Reads the caller's varargs array as stored. An index outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String getArg(int index) {
        return this.args[index];
    }

    @Override
    public TypeHolder getSourceType() {
        return DefaultBuiltIns.Companion.getInstance();
    }

    @Override
    public List getParameters() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String toString() {
        return this.message;
    }

}
