package com.ralvovio;

/**
 * The order of a group's proxies that the core answers: the profile's own, by name, or by delay.
 * The core receives the constant's name.
 */
public enum ProxySort {
    /**
     * The core receives these names, so renaming a constant changes what it is sent.
     */
    Default, Title, Delay
}
