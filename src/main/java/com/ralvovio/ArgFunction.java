package com.ralvovio;

public interface ArgFunction extends Function {
    Object invoke(Object obj);
}
