/*
 * Stand-in for the support library's MediaRouter.RouteInfo (obfuscated `ah`): a route, made by a
 * test or the start and given to the router with s.addRoute. A cast route carries its
 * com.google.android.gms.cast.CastDevice in the extras (CastDevice.putInBundle).
 */
package android.support.v7.media;

import android.os.Bundle;

public final class ah {
    private final String id;
    private final String name;
    private final Bundle extras;
    private final boolean isDefault;

    public ah(String id, String name, Bundle extras, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.extras = extras;
        this.isDefault = isDefault;
    }

    /** The id. */
    public final String c() {
        return id;
    }

    /** The name shown to the user. */
    public final String d() {
        return name;
    }

    /** Whether this is the device's own (default) route. */
    public final boolean f() {
        return isDefault;
    }

    /** The extras. */
    public final Bundle m() {
        return extras;
    }
}
