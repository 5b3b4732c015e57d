/*
 * Stand-in for Google Play Services' Result: what a pending result delivers.
 */
package com.google.android.gms.common.api;

/**
 * No getStatus, unlike the real Result.
 */
public interface Result {
}
