package com.ralvovio;

/**
 * Interface extending ChangeSource that adds no members of its own.
 */
public interface ChangeListener extends ChangeSource {
}
