/*
 * Empty abstract subclass of BaseAnimator; it declares no members of its own.
 */
package com.ralvovio;

public abstract class AbstractRequestState extends BaseAnimator {
}
