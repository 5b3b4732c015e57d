/*
 * Listens to the GoogleApiClient built in CastManager.connect, both for connection events and for
 * failures. On connect it launches the receiver application, whose result goes to
 * ApplicationResultCallback. It also registers CastMessageListener on CAST_NAMESPACE and announces
 * the route description on connectedSessions; any exception during these steps is only printed.
 * Suspension and failure each publish a text on CastManager.disconnects.
 */
package com.quavarix.android.cast;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class CastConnectionCallbacks
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
  final CastManager manager;

  CastConnectionCallbacks(CastManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onConnected(Bundle bundle) {
    Log.i("Frequency/Chromecast", "OnConnected!");
    try {
      Cast.CastApi.launchApplication(manager.apiClient, "YOUR_CAST_APP_ID")
          .setResultCallback(new ApplicationResultCallback(this));
      Cast.CastApi.setMessageReceivedCallbacks(manager.apiClient, CastManager.CAST_NAMESPACE,
          new CastMessageListener(this));
      CastManager.connectedSessions.onNext(manager.getRouteDescription());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    Log.d("Frequency/Chromecast", "onConnectionSuspended: " + cause);
    // A cause of 1 publishes "Disconnected: 1".
    CastManager.disconnects.onNext("Disconnected: " + cause);
  }

  @Override
  public final void onConnectionFailed(ConnectionResult connectionResult) {
    Log.d("Frequency/Chromecast", "onConnectionFailed: " + connectionResult.toString());
    CastManager.disconnects.onNext(connectionResult.toString());
  }
}
