/*
 * Stand-in for the support library's MediaRouteSelector (obfuscated `q`), built by `r`: the control
 * categories of the routes a caller wants.
 */
package android.support.v7.media;

import java.util.List;

public final class q {
    final List<String> controlCategories;

    q(List<String> controlCategories) {
        this.controlCategories = controlCategories;
    }
}
