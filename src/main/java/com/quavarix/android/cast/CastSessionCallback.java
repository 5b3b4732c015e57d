/*
 * The Cast.Listener passed into the Cast API options in CastManager.connect; every override calls
 * the superclass and logs. On an application status change it logs the receiver's status only when
 * apiClient is non-null. If that status query throws, it logs a warning instead.
 */
package com.quavarix.android.cast;

import android.util.Log;

import com.google.android.gms.cast.Cast;

final class CastSessionCallback extends Cast.Listener {
  final CastManager manager;

  CastSessionCallback(CastManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void onApplicationStatusChanged() {
    Log.d("Frequency/Chromecast", "onApplicationStatusChanged");
    super.onApplicationStatusChanged();
    if (manager.apiClient == null) {
      return;
    }
    try {
      Log.d("Frequency/Chromecast", "onApplicationStatusChanged: "
          + Cast.CastApi.getApplicationStatus(manager.apiClient));
    } catch (Exception e) {
      Log.w("Frequency/Chromecast", "Failed getting application status", e);
    }
  }

  @Override
  public final void onApplicationDisconnected(int errorCode) {
    Log.i("Frequency/Chromecast", "onApplicationDisconnected: " + errorCode);
    super.onApplicationDisconnected(errorCode);
  }

  @Override
  public final void onVolumeChanged() {
    super.onVolumeChanged();
    Log.d("Frequency/Chromecast", "onVolumeChanged");
  }
}
