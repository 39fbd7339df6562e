/*
 * Abstract base joining BaseDialog with Lifecycle; it adds no members of its own.
 */
package com.ralvovio;

abstract class AbstractHolder3 extends BaseDialog implements Lifecycle {}
