/*
 * Empty package-private abstract class extending BaseElement, declaring no members.
 */
package com.ralvovio;

abstract class AbstractBridge extends BaseElement {
}
