/*
 * Stand-in for the support library's MediaRouter. It knows only the routes it is
 * given through addRoute (by a test or the start); there is no device scan and no default route.
 * A route given is reported to each discovering callback as added and then changed, and a
 * callback that starts discovering hears the same about the routes already given. A route taken
 * away (removeRoute) is reported as removed and then changed; the user picking a route in
 * the system's cast chooser (selectRoute) is reported as selected.
 */
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouter {
    private static final MediaRouter router = new MediaRouter();
    private static final List<RouteInfo> routes = new ArrayList<RouteInfo>();
    private final List<Callback> callbacks = new ArrayList<Callback>();

    private MediaRouter() {
    }

    /** The router. */
    public static MediaRouter getInstance(Context context) {
        // The context is ignored, even a null one, while the library throws
        // IllegalArgumentException for null.
        return router;
    }

    /** The routes given so far. */
    public static List<RouteInfo> getRoutes() {
        return new ArrayList<RouteInfo>(routes);
    }

    /** Gives the router a route and tells the discovering callbacks. */
    public static void addRoute(RouteInfo route) {
        routes.add(route);
        for (Callback callback : new ArrayList<Callback>(router.callbacks)) {
            router.report(callback, route);
        }
    }

    /** Takes a route away, as when the device goes off, and tells the discovering callbacks. */
    public static void removeRoute(RouteInfo route) {
        routes.remove(route);
        for (Callback callback : new ArrayList<Callback>(router.callbacks)) {
            callback.onRouteRemoved(router, route);
            callback.onRouteChanged(router, route);
        }
    }

    /** The user picks the route: the discovering callbacks hear that it is selected. */
    public static void selectRoute(RouteInfo route) {
        for (Callback callback : new ArrayList<Callback>(router.callbacks)) {
            callback.onRouteSelected(router, route);
        }
    }

    /** Starts discovering routes for the callback; the flags ask for an active scan. */
    public final void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        // Selector and flags are ignored, and adding the same callback again changes nothing; the
        // library updates its selector and flags instead.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            for (RouteInfo route : getRoutes()) {
                report(callback, route);
            }
        }
    }

    /** Stops discovering for the callback. */
    public final void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private void report(Callback callback, RouteInfo route) {
        callback.onRouteAdded(this, route);
        callback.onRouteChanged(this, route);
    }

    /**
     * Stand-in for MediaRouter.Callback. Subclasses override what they need.
     */
    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRouteVolumeChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRoutePresentationDisplayChanged(MediaRouter router, RouteInfo route) {
        }

        public void onProviderAdded(MediaRouter router, ProviderInfo provider) {
        }

        public void onProviderRemoved(MediaRouter router, ProviderInfo provider) {
        }

        public void onProviderChanged(MediaRouter router, ProviderInfo provider) {
        }
    }

    /**
     * Stand-in for MediaRouter.RouteInfo: a route, made by a
     * test or the start and given to the router with MediaRouter.addRoute. A cast route carries its
     * com.google.android.gms.cast.CastDevice in the extras (CastDevice.putInBundle).
     */
    public static final class RouteInfo {
        private final String id;
        private final String name;
        private final Bundle extras;
        private final boolean isDefault;

        /**
         * Public so a test can make a route; the library's RouteInfo has no public constructor.
         */
        public RouteInfo(String id, String name, Bundle extras, boolean isDefault) {
            this.id = id;
            this.name = name;
            this.extras = extras;
            this.isDefault = isDefault;
        }

        /** The id. */
        public final String getId() {
            return id;
        }

        /** The name shown to the user. */
        public final String getName() {
            return name;
        }

        /** Whether this is the device's own (default) route. */
        public final boolean isDefault() {
            return isDefault;
        }

        /** The extras. */
        public final Bundle getExtras() {
            return extras;
        }
    }

    /**
     * Stand-in for MediaRouter.ProviderInfo, a route provider.
     * Routes here are given directly (MediaRouter.addRoute), so no provider exists.
     */
    public static final class ProviderInfo {
        private ProviderInfo() {
        }
    }
}
