package com.ralvovio;

class ModuleInvoker implements NullaryFunction {

    private final ViewModelHolder.ViewModelFactory holder;

    public ModuleInvoker(ViewModelHolder.ViewModelFactory viewModelFactory) {
        this.holder = viewModelFactory;
    }

    @Override
    public Object invoke() {
        // Creation runs on every invoke; nothing here caches the result.
        return ViewModelHolder.ViewModelFactory.create(holder);
    }
}
