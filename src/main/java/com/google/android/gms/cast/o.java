/*
 * Holds the result that n creates from a status alone. e() returns that status, while a(), b() and
 * c() return null and d() returns false. Callers should read the status before using the other
 * values.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

final class o implements Cast.ApplicationConnectionResult {
    final n operation;
    final Status status;

    o(n operation, Status status) {
        this.operation = operation;
        this.status = status;
    }

    @Override
    public final ApplicationMetadata a() {
        return null;
    }

    @Override
    public final boolean d() {
        return false;
    }

    @Override
    public final Status e() {
        return this.status;
    }

    @Override
    public final String b() {
        return null;
    }

    @Override
    public final String c() {
        return null;
    }
}
