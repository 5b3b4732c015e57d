package com.google.android.gms.cast;

final class w extends android.support.v7.media.t {
    final CastRemoteDisplayLocalService a;

    w(CastRemoteDisplayLocalService service) {
        this.a = service;
    }

    @Override
    public final void b(android.support.v7.media.s router, android.support.v7.media.ah route) {
        CastRemoteDisplayLocalService.access$2500(this.a, "onRouteUnselected");
        // An unselect event with no recorded device is only logged.
        if (this.a.i == null) {
            CastRemoteDisplayLocalService.access$2500(this.a, "onRouteUnselected, no device was selected");
        } else if (CastDevice.a(route.m()).b().equals(this.a.i.b())) {
            CastRemoteDisplayLocalService.a();
        } else {
            CastRemoteDisplayLocalService.access$2500(this.a, "onRouteUnselected, device does not match");
        }
    }
}
