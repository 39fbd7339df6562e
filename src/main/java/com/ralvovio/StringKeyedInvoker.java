package com.ralvovio;

class StringKeyedInvoker implements ArgFunction {
    private final String key;

    public StringKeyedInvoker(String str) {
        this.key = str;
    }

    /**
     * The key is fixed at construction and passed with each cast result to matchesKey.
     */
    @Override // com.ralvovio.ArgFunction
    public Object invoke(Object obj) {
        return StringProcessor.matchesKey(this.key, (ProcessorOutput.Results.ProcessorResult) obj);
    }
}
