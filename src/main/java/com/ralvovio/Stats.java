package com.ralvovio;

/**
 * What a Reporter gives back from getStats.
 */
public final class Stats {
}
