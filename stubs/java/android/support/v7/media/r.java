/*
 * Stand-in for the support library's MediaRouteSelector.Builder (obfuscated `r`).
 */
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public final class r {
    private final List<String> controlCategories = new ArrayList<String>();

    /** Adds a control category. */
    public final r a(String category) {
        controlCategories.add(category);
        return this;
    }

    /** Builds the selector. */
    public final q a() {
        return new q(new ArrayList<String>(controlCategories));
    }
}
