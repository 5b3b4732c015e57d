/*
 * Stand-in for the support library's MediaRouter.Callback (obfuscated `t`). With a route: a
 * selected, b unselected, c added, d removed, e changed, f volume changed, g presentation display
 * changed; with a provider: a added, b removed, c changed. Subclasses override what they need.
 */
package android.support.v7.media;

public abstract class t {
    public void a(s router, ah route) {
    }

    public void b(s router, ah route) {
    }

    public void c(s router, ah route) {
    }

    public void d(s router, ah route) {
    }

    public void e(s router, ah route) {
    }

    public void f(s router, ah route) {
    }

    public void g(s router, ah route) {
    }

    public void a(s router, af provider) {
    }

    public void b(s router, af provider) {
    }

    public void c(s router, af provider) {
    }
}
