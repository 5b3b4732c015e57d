/*
 * Receives MediaRouter events for the selector that CastManager.startDiscovery registers.
 * Selecting a route records its id and name on the manager and connects to the CastDevice read
 * from the route's extras. Unselecting a route clears only the description. A route change
 * republishes the route list on CastManager.routesAvailable; the other events only call the
 * superclass and log.
 */
package com.quavarix.android.cast;

import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

final class MediaRouterCallback extends MediaRouter.Callback {
  final CastManager manager;

  MediaRouterCallback(CastManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
    super.onRouteSelected(router, route);
    Log.d("Frequency/Chromecast", "OnRouteSelected");
    // routeId and routeDescription are set before connect, so the description is already in place
    // when onConnected publishes it.
    CastDevice castDevice = CastDevice.getFromBundle(route.getExtras());
    manager.routeId = route.getId();
    manager.routeDescription = route.getName();
    manager.connect(castDevice);
  }

  @Override
  public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
    super.onRouteUnselected(router, route);
    // After this, getRouteDescription returns null; routeId and apiClient are left as they are.
    manager.routeDescription = null;
    Log.d("Frequency/Chromecast", "OnRouteUnselected");
  }

  @Override
  public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
    // Additions and removals do not publish anything; routesAvailable refreshes only in
    // onRouteChanged.
    super.onRouteAdded(router, route);
    Log.d("Frequency/Chromecast", "OnRouteAdded");
  }


  @Override
  public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
    super.onRouteRemoved(router, route);
    Log.d("Frequency/Chromecast", "OnRouteRemoved");
  }


  @Override
  public final void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
    super.onRouteChanged(router, route);
    // The list is rebuilt on every change, so subscribers always receive a whole list rather than
    // a delta.
    List<MediaRouter.RouteInfo> list = new ArrayList<MediaRouter.RouteInfo>();
    // Default routes (isDefault()) are dropped before they are published to routesAvailable.
    List<MediaRouter.RouteInfo> routes = MediaRouter.getRoutes();
    for (MediaRouter.RouteInfo knownRoute : routes ) {
      if (!knownRoute.isDefault()) {
        list.add(knownRoute);
      }
    }
    CastManager.routesAvailable.onNext(list);
    Log.d("Frequency/Chromecast", "OnRouteChanged");
  }

  @Override
  public final void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
    super.onRouteVolumeChanged(router, route);
    Log.d("Frequency/Chromecast", "OnRouteVolumeChanged");
  }

  @Override
  public final void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo route) {
    super.onRoutePresentationDisplayChanged(router, route);
    Log.d("Frequency/Chromecast", "OnRoutePresentationDisplayChanged");
  }

  @Override
  public final void onProviderAdded(MediaRouter router, MediaRouter.ProviderInfo provider) {
    super.onProviderAdded(router, provider);
    Log.d("Frequency/Chromecast", "OnProviderAdded");
  }


  @Override
  public final void onProviderRemoved(MediaRouter router, MediaRouter.ProviderInfo provider) {
    super.onProviderRemoved(router, provider);
    Log.d("Frequency/Chromecast", "OnProviderRemoved");
  }


  @Override
  public final void onProviderChanged(MediaRouter router, MediaRouter.ProviderInfo provider) {
    super.onProviderChanged(router, provider);
    Log.d("Frequency/Chromecast", "OnProviderChanged");
  }
}
