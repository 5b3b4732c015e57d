/*
 * Media router callback that handles a route being unselected. It compares b() of the CastDevice
 * in the route's extras with b() of the service's field i. It calls the static
 * CastRemoteDisplayLocalService.a() only on a match; otherwise it just passes a message to
 * access$2500.
 */
package com.google.android.gms.cast;

final class w extends android.support.v7.media.MediaRouter.Callback {
    final CastRemoteDisplayLocalService service;

    w(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onRouteUnselected(android.support.v7.media.MediaRouter router, android.support.v7.media.MediaRouter.RouteInfo route) {
        CastRemoteDisplayLocalService.access$2500(this.service, "onRouteUnselected");
        // A null i means no device was selected, so no comparison is attempted.
        if (this.service.i == null) {
            CastRemoteDisplayLocalService.access$2500(this.service, "onRouteUnselected, no device was selected");
        } else if (CastDevice.getFromBundle(route.getExtras()).b().equals(this.service.i.b())) {
            CastRemoteDisplayLocalService.a();
        } else {
            CastRemoteDisplayLocalService.access$2500(this.service, "onRouteUnselected, device does not match");
        }
    }
}
