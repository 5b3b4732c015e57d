/*
 * Stand-in for the support library's MediaRouter (obfuscated `s`). It knows only the routes it is
 * given through addRoute (by a test or the start); there is no device scan and no default route.
 * A route given is reported to each discovering callback as added (c) and then changed (e), and a
 * callback that starts discovering hears the same about the routes already given. A route taken
 * away (removeRoute) is reported as removed (d) and then changed (e); the user picking a route in
 * the system's cast chooser (selectRoute) is reported as selected (a).
 */
package android.support.v7.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class s {
    private static final s router = new s();
    private static final List<ah> routes = new ArrayList<ah>();
    private final List<t> callbacks = new ArrayList<t>();

    private s() {
    }

    /** The router. */
    public static s a(Context context) {
        return router;
    }

    /** The routes given so far. */
    public static List<ah> a() {
        return new ArrayList<ah>(routes);
    }

    /** Gives the router a route and tells the discovering callbacks. */
    public static void addRoute(ah route) {
        routes.add(route);
        for (t callback : new ArrayList<t>(router.callbacks)) {
            router.report(callback, route);
        }
    }

    /** Takes a route away, as when the device goes off, and tells the discovering callbacks. */
    public static void removeRoute(ah route) {
        routes.remove(route);
        for (t callback : new ArrayList<t>(router.callbacks)) {
            callback.d(router, route);
            callback.e(router, route);
        }
    }

    /** The user picks the route: the discovering callbacks hear that it is selected. */
    public static void selectRoute(ah route) {
        for (t callback : new ArrayList<t>(router.callbacks)) {
            callback.a(router, route);
        }
    }

    /** Starts discovering routes for the callback; the flags ask for an active scan. */
    public final void a(MediaRouteSelector selector, t callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            for (ah route : a()) {
                report(callback, route);
            }
        }
    }

    /** Stops discovering for the callback. */
    public final void a(t callback) {
        callbacks.remove(callback);
    }

    private void report(t callback, ah route) {
        callback.c(this, route);
        callback.e(this, route);
    }
}
