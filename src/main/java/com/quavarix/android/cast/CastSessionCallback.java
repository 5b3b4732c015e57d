package com.quavarix.android.cast;

import android.util.Log;

final class CastSessionCallback extends com.google.android.gms.cast.l {
  final CastManager manager;

  CastSessionCallback(CastManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void a() {
    // Logs application status; the lookup may throw, so it is wrapped.
    Log.d("Frequency/Chromecast", "onApplicationStatusChanged");
    super.a();
    if (manager.apiClient == null) {
      return;
    }
    try {
      Log.d("Frequency/Chromecast", "onApplicationStatusChanged: "
          + com.google.android.gms.cast.a_2.c.b(manager.apiClient));
    } catch (Exception e) {
      Log.w("Frequency/Chromecast", "Failed getting application status", e);
    }
  }

  @Override
  public final void a(int errorCode) {
    // Only logged; no state on the manager is reset here.
    Log.i("Frequency/Chromecast", "onApplicationDisconnected: " + errorCode);
    super.a(errorCode);
  }

  @Override
  public final void b() {
    super.b();
    Log.d("Frequency/Chromecast", "onVolumeChanged");
  }
}
