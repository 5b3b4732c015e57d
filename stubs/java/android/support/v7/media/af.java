/*
 * Stand-in for the support library's MediaRouter.ProviderInfo (obfuscated `af`), a route provider.
 * Routes here are given directly (s.addRoute), so no provider exists.
 */
package android.support.v7.media;

public final class af {
    private af() {
    }
}
