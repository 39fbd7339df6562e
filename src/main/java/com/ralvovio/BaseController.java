/*
 * Declares an empty package-private abstract subclass of Controller that adds no members.
 */
package com.ralvovio;

abstract class BaseController extends Controller {
}
