package com.ralvovio;

/**
 * invoke casts its argument, so anything but a DescriptorNode throws ClassCastException.
 */
class ClassInvoker implements ArgFunction {
    public static final ClassInvoker INSTANCE = new ClassInvoker();

    public ClassInvoker() {
    }

    @Override
    public Object invoke(Object descriptorNode) {
        return DescriptorChecks.matches((DescriptorNode) descriptorNode);
    }
}
