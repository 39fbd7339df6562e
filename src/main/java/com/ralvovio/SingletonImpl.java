package com.ralvovio;

/**
 * The one instance that SingletonHolder.getInstance() creates.
 */
final class SingletonImpl extends SingletonHolder {
}
