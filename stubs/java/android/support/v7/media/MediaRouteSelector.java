/*
 * Stand-in for the support library's MediaRouteSelector, built by its Builder: the control
 * categories of the routes a caller wants.
 */
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector {
    final List<String> controlCategories;

    MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = controlCategories;
    }

    /**
     * Stand-in for MediaRouteSelector.Builder.
     */
    public static final class Builder {
        private final List<String> controlCategories = new ArrayList<String>();

        /** Adds a control category. */
        public final Builder addControlCategory(String category) {
            // Keeps duplicates and null, which the library's Builder skips or rejects.
            controlCategories.add(category);
            return this;
        }

        /** Builds the selector. */
        public final MediaRouteSelector build() {
            return new MediaRouteSelector(new ArrayList<String>(controlCategories));
        }
    }
}
