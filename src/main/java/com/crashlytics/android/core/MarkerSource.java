/*
 * Declares a public interface with no members, so implementing it needs no methods.
 */
package com.crashlytics.android.core;

public interface MarkerSource {
}
