package com.ralvovio;

public abstract class BaseMarker {
}
