/*
 * Runnable that calls access$3000 on the service with a, which the constructor always sets to
 * false.
 */
package com.google.android.gms.cast;

final class x implements Runnable {
    final CastRemoteDisplayLocalService service;
    final boolean a;

    x(CastRemoteDisplayLocalService service) {
        this.service = service;
        this.a = false;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$3000(this.service, this.a);
    }
}
