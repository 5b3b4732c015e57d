/*
 * Stand-in for Fabric (crash reporting host): does nothing, so no crash report leaves the machine.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
