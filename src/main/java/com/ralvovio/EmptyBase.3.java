package com.ralvovio;

/** Empty base class. */
public abstract class EmptyBase {}
