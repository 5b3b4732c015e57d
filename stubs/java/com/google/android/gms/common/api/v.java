/*
 * Stand-in for Google Play Services' Result (obfuscated `v`): what a pending result delivers.
 */
package com.google.android.gms.common.api;

public interface v {
}
