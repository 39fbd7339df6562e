package com.ralvovio;

/** Empty marker class. */
public abstract class EmptyMarker {}
