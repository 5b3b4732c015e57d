/*
 * Stand-in for Google Play Services' Api: the key of an API a client is built for, typed by the
 * options it takes (Cast's is com.google.android.gms.cast.Cast.API). The app never names it.
 */
package com.google.android.gms.common.api;

public final class Api<O> {
}
