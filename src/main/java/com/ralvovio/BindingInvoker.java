package com.ralvovio;

import java.util.List;

class BindingInvoker implements ArgFunction {
    private final BindingOwner owner;
    private final List list;
    private final RequestInfo info;
    private final boolean flag;
    private final MemberScope scope;

    public BindingInvoker(BindingOwner bindingOwner, List resolutionPath, RequestInfo requestInfo, boolean isStatic, MemberScope scope) {
        this.owner = bindingOwner;
        this.list = resolutionPath;
        this.info = requestInfo;
        this.flag = isStatic;
        this.scope = scope;
    }

    @Override
    public Object invoke(Object dependencyClass) {
        // The argument must be a ValueHolder or the cast throws. The other four arguments are
        // fixed at construction.
        return ReturnBinder.bind(owner, list, info, flag, scope, (ValueHolder) dependencyClass);
    }
}
