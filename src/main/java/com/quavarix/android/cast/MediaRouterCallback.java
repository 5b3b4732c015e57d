package com.quavarix.android.cast;

import android.support.v7.media.af;
import android.support.v7.media.ah;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards media router events to the manager. Selecting a route starts a connection.
 */
final class MediaRouterCallback extends android.support.v7.media.t {
  final CastManager manager;

  MediaRouterCallback(CastManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void a(android.support.v7.media.s router, ah route) {
    super.a(router, route);
    Log.d("Frequency/Chromecast", "OnRouteSelected");
    // Assumes the route's extras hold a cast device.
    CastDevice castDevice = CastDevice.a(route.m());
    manager.routeId = route.c();
    manager.routeDescription = route.d();
    manager.connect(castDevice);
  }

  @Override
  public final void b(android.support.v7.media.s router, ah route) {
    super.b(router, route);
    // Only the description is cleared; routeId and the session stay set.
    manager.routeDescription = null;
    Log.d("Frequency/Chromecast", "OnRouteUnselected");
  }

  @Override
  public final void c(android.support.v7.media.s router, ah route) {
    super.c(router, route);
    Log.d("Frequency/Chromecast", "OnRouteAdded");
  }


  @Override
  public final void d(android.support.v7.media.s router, ah route) {
    super.d(router, route);
    Log.d("Frequency/Chromecast", "OnRouteRemoved");
  }


  @Override
  public final void e(android.support.v7.media.s router, ah route) {
    super.e(router, route);
    List<ah> list = new ArrayList<ah>();
    // Routes for which f() returns true are dropped before they are published to routesAvailable.
    List<ah> routes = android.support.v7.media.s.a();
    for (ah knownRoute : routes ) {
      if (!knownRoute.f()) {
        list.add(knownRoute);
      }
    }
    CastManager.routesAvailable.onNext(list);
    Log.d("Frequency/Chromecast", "OnRouteChanged");
  }

  @Override
  public final void f(android.support.v7.media.s router, ah route) {
    super.f(router, route);
    Log.d("Frequency/Chromecast", "OnRouteVolumeChanged");
  }

  @Override
  public final void g(android.support.v7.media.s router, ah route) {
    super.g(router, route);
    Log.d("Frequency/Chromecast", "OnRoutePresentationDisplayChanged");
  }

  @Override
  public final void a(android.support.v7.media.s router, af provider) {
    super.a(router, provider);
    Log.d("Frequency/Chromecast", "OnProviderAdded");
  }


  @Override
  public final void b(android.support.v7.media.s router, af provider) {
    super.b(router, provider);
    Log.d("Frequency/Chromecast", "OnProviderRemoved");
  }


  @Override
  public final void c(android.support.v7.media.s router, af provider) {
    super.c(router, provider);
    Log.d("Frequency/Chromecast", "OnProviderChanged");
  }
}
