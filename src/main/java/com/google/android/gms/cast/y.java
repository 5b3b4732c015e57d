/*
 * Handles the result of a stop request. It checks d() on the result's status and passes a success
 * or failure message to access$2500. It then calls access$3100 whether or not the stop succeeded.
 */
package com.google.android.gms.cast;

final class y implements com.google.android.gms.common.api.ResultCallback {
    final CastRemoteDisplayLocalService service;

    y(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onResult(com.google.android.gms.common.api.Result result) {
        // The cast throws ClassCastException if the result is not a
        // CastRemoteDisplaySessionResult.
        if (((CastRemoteDisplaySessionResult) result).e().d()) {
            CastRemoteDisplayLocalService.access$2500(this.service, "remote display stopped");
        } else {
            CastRemoteDisplayLocalService.access$2500(this.service, "Unable to stop the remote display, result unsuccessful");
        }
        CastRemoteDisplayLocalService.access$3100(this.service);
    }
}
