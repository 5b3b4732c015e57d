/*
 * Binds Android views to per-view controller objects and keeps them in step with the current cast
 * session. The constructor registers for c_2 session events and attaches to the manager's current
 * session. Attaching fetches the session's media client, registers on it and hands the session to
 * every controller. a(), b() and c() detach; d() through h() update the controllers and then
 * notify one optional listener.
 */
package com.google.android.gms.cast.framework.media.uicontroller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.framework.i;
import com.google.android.gms.cast.framework.k;
import com.google.android.gms.cast.framework.l;
import com.google.android.gms.f;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bk;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.bn;
import com.google.android.gms.internal.bq;
import com.google.android.gms.internal.bs;
import com.google.android.gms.internal.bu;
import com.google.android.gms.internal.bw;
import com.google.android.gms.internal.by;
import com.google.android.gms.internal.ca;
import com.google.android.gms.internal.cb;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class UIMediaController implements l, com.google.android.gms.cast.framework.media.l {
    /**
     * Package-private so SeekBarListener can iterate it; every cb in it is also stored in
     * controllers, since a(TextView) adds it to both.
     */
    final Set<cb> seekBarTextControllers = new HashSet<>();
    private final Activity activity;
    private com.google.android.gms.cast.framework.media.c_2 mediaClient;
    private final k sessionManager;
    private com.google.android.gms.cast.framework.media.l mediaListener;
    /**
     * Holds one controller per view: binding the same view again replaces its earlier controller.
     */
    private final Map<View, a_2> controllers = new HashMap<>();

    public UIMediaController(Activity activity) {
        this.activity = activity;
        this.sessionManager = com.google.android.gms.cast.framework.a_2.a(activity).b();
        this.sessionManager.a(this, com.google.android.gms.cast.framework.c_2.class);
        // If the current session doesn't qualify, the object stays detached until a later session
        // callback calls attach.
        attach(this.sessionManager.b());
    }

    private void bind(View view, a_2 controller) {
        this.controllers.put(view, controller);
        // A view bound while attached gets the session at once, and the refresh that follows runs
        // on every controller, not just the new one.
        if (isAttached()) {
            controller.a(this.sessionManager.b());
            refreshControllers();
        }
    }

    private void attach(i session) {
        // Three guards: nothing happens if a media client is already held, if the session isn't a
        // c_2, or if session.f() returns false.
        if (!isAttached() && (session instanceof com.google.android.gms.cast.framework.c_2) && session.f()) {
            com.google.android.gms.cast.framework.c_2 castSession = (com.google.android.gms.cast.framework.c_2) session;
            this.mediaClient = castSession.a();
            // If the session returns no media client, the object stays detached and the
            // controllers never receive the session.
            if (this.mediaClient != null) {
                this.mediaClient.a(this);
                for (a_2 controller : this.controllers.values()) {
                    controller.a(castSession);
                }
                refreshControllers();
            }
        }
    }

    private boolean isAttached() {
        return this.mediaClient != null;
    }

    private void detach() {
        // Detach order: controllers first, then unregister from the media client, then clear it so
        // isAttached() reports false.
        if (isAttached()) {
            for (a_2 controller : this.controllers.values()) {
                controller.b();
            }
            this.mediaClient.b(this);
            this.mediaClient = null;
        }
    }

    private void refreshControllers() {
        for (a_2 controller : this.controllers.values()) {
            controller.c();
        }
    }

    @Override
    public final void a() {
        // a(), b() and c() all end the attachment the same way; a later a(i) or b(i) can attach
        // again.
        detach();
    }

    @Override
    public final void b() {
        detach();
    }

    @Override
    public final void c() {
        detach();
    }

    @Override
    public final void d() {
        // Each of d() to g() refreshes every controller first, and only then calls the matching
        // method on the listener.
        refreshControllers();
        if (this.mediaListener != null) {
            this.mediaListener.d();
        }
    }

    @Override
    public final void e() {
        refreshControllers();
        if (this.mediaListener != null) {
            this.mediaListener.e();
        }
    }

    @Override
    public final void f() {
        refreshControllers();
        if (this.mediaListener != null) {
            this.mediaListener.f();
        }
    }

    @Override
    public final void g() {
        refreshControllers();
        if (this.mediaListener != null) {
            this.mediaListener.g();
        }
    }

    @Override
    public final void h() {
        // Unlike d() to g(), h() calls d() on each controller instead of the shared refresh.
        for (a_2 controller : this.controllers.values()) {
            controller.d();
        }
        if (this.mediaListener != null) {
            this.mediaListener.h();
        }
    }

    @Override
    public final void a(i session) {
        // Both session callbacks cast to c_2 and defer to attach, whose guards decide whether
        // anything changes.
        attach((com.google.android.gms.cast.framework.c_2) session);
    }

    @Override
    public final void b(i session) {
        attach((com.google.android.gms.cast.framework.c_2) session);
    }

    public final void a(ImageView view) {
        bind(view, new bn(view, this.activity));
    }

    public final void a(View view) {
        bind(view, new bw(view));
    }

    public final void d(View view) {
        bind(view, new bm(view));
    }

    public final void e(View view) {
        bind(view, new bi(view, this.activity));
    }

    public final void b(TextView view) {
        // The controller gets a string looked up from the activity by resource id.
        bind(view, new ca(view, this.activity.getString(f.f)));
    }

    public final void a(TextView textView) {
        cb txtSetter = new cb(textView, this.activity.getString(f.g));
        // Also added to seekBarTextControllers so seek bar drags reach it through SeekBarListener.
        this.seekBarTextControllers.add(txtSetter);
        bind(textView, txtSetter);
    }

    public final void b(View view) {
        bind(view, new by(view));
    }

    public final void a(com.google.android.gms.cast.framework.media.l listener) {
        // Holds only one listener: a new call replaces the old one, and passing null stops
        // forwarding.
        this.mediaListener = listener;
    }

    public final void c(View view) {
        // Shortcut for a(view, duration) with the fixed value -30000L.
        a(view, -30000L);
    }

    public final void a(ImageView imageView, View container) {
        bind(imageView, new bk(imageView, this.activity, container));
    }

    public final void a(ImageView imageView, Drawable playDrawable, Drawable pauseDrawable) {
        bind(imageView, new bq(imageView, this.activity, playDrawable, pauseDrawable));
    }

    public final void a(View view, long duration) {
        bind(view, new bu(view, duration));
    }

    public final void a(SeekBar seekBar) {
        // The seek bar listener drives the text controllers registered in seekBarTextControllers.
        SeekBarListener listener = new SeekBarListener(this);
        bind(seekBar, new bs(seekBar, listener));
    }

    /**
     * Final teardown: detaches, drops every view, unregisters from session events and clears the
     * listener; seekBarTextControllers is not cleared.
     */
    public final void i() {
        detach();
        this.controllers.clear();
        // Unregisters with the same c_2 class used when registering in the constructor.
        this.sessionManager.b(this, com.google.android.gms.cast.framework.c_2.class);
        this.mediaListener = null;
    }
}
