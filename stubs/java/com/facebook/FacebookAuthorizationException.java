/*
 * Stand-in for the Facebook SDK 3.x FacebookAuthorizationException: the user withdrew the app's
 * authorization. The stand-in session never raises it; the app tests for it on errors.
 */
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {
}
