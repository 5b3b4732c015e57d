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

/**
 * Binds views to UI controllers and keeps them in sync with the current cast session's media
 * client.
 */
public final class UIMediaController implements l, com.google.android.gms.cast.framework.media.l {
    /**
     * Holds the text controllers that the seek bar listener updates while the user drags.
     */
    final Set<cb> d = new HashSet<>();
    private final Activity a;
    private com.google.android.gms.cast.framework.media.c_2 f_2;
    private final k b;
    private com.google.android.gms.cast.framework.media.l e;
    private final Map<View, a_2> c = new HashMap<>();

    public UIMediaController(Activity activity) {
        this.a = activity;
        this.b = com.google.android.gms.cast.framework.a_2.a(activity).b();
        this.b.a(this, com.google.android.gms.cast.framework.c_2.class);
        // Attaches immediately when a session is already active.
        c(this.b.b());
    }

    private void a(View view, a_2 controller) {
        this.c.put(view, controller);
        // Views added during an active session are bound and refreshed right away; otherwise
        // binding waits for a session.
        if (j()) {
            controller.a(this.b.b());
            l();
        }
    }

    private void c(i session) {
        // Attaches once only: ignored while already attached, for non-cast sessions, or when the
        // session is not in state f().
        if (!j() && (session instanceof com.google.android.gms.cast.framework.c_2) && session.f()) {
            com.google.android.gms.cast.framework.c_2 castSession = (com.google.android.gms.cast.framework.c_2) session;
            this.f_2 = castSession.a();
            // A session without a media client leaves the binder detached.
            if (this.f_2 != null) {
                this.f_2.a(this);
                for (a_2 controller : this.c.values()) {
                    controller.a(castSession);
                }
                l();
            }
        }
    }

    private boolean j() {
        return this.f_2 != null;
    }

    private void k() {
        // Detach order: controllers first, then unregister from the media client, then clear it so
        // j() reports false.
        if (j()) {
            for (a_2 controller : this.c.values()) {
                controller.b();
            }
            this.f_2.b(this);
            this.f_2 = null;
        }
    }

    private void l() {
        for (a_2 controller : this.c.values()) {
            controller.c();
        }
    }

    @Override
    public final void a() {
        k();
    }

    @Override
    public final void b() {
        k();
    }

    @Override
    public final void c() {
        k();
    }

    @Override
    public final void d() {
        l();
        if (this.e != null) {
            this.e.d();
        }
    }

    @Override
    public final void e() {
        l();
        if (this.e != null) {
            this.e.e();
        }
    }

    @Override
    public final void f() {
        l();
        if (this.e != null) {
            this.e.f();
        }
    }

    @Override
    public final void g() {
        l();
        if (this.e != null) {
            this.e.g();
        }
    }

    /**
     * Forwards the event to every controller's d() rather than refreshing them, then to the
     * listener.
     */
    @Override
    public final void h() {
        for (a_2 controller : this.c.values()) {
            controller.d();
        }
        if (this.e != null) {
            this.e.h();
        }
    }

    @Override
    public final void a(i session) {
        // Casts to the cast session type; another session type here throws ClassCastException.
        c((com.google.android.gms.cast.framework.c_2) session);
    }

    @Override
    public final void b(i session) {
        c((com.google.android.gms.cast.framework.c_2) session);
    }

    public final void a(ImageView view) {
        a(view, new bn(view, this.a));
    }

    public final void a(View view) {
        a(view, new bw(view));
    }

    public final void d(View view) {
        a(view, new bm(view));
    }

    public final void e(View view) {
        a(view, new bi(view, this.a));
    }

    public final void b(TextView view) {
        a(view, new ca(view, this.a.getString(f.f)));
    }

    public final void a(TextView textView) {
        cb txtSetter = new cb(textView, this.a.getString(f.g));
        this.d.add(txtSetter);
        a(textView, txtSetter);
    }

    public final void b(View view) {
        a(view, new by(view));
    }

    public final void a(com.google.android.gms.cast.framework.media.l listener) {
        this.e = listener;
    }

    public final void c(View view) {
        // Binds with -30000, a 30-second step backwards.
        a(view, -30000L);
    }

    public final void a(ImageView imageView, View container) {
        a(imageView, new bk(imageView, this.a, container));
    }

    public final void a(ImageView imageView, Drawable playDrawable, Drawable pauseDrawable) {
        a(imageView, new bq(imageView, this.a, playDrawable, pauseDrawable));
    }

    public final void a(View view, long duration) {
        a(view, new bu(view, duration));
    }

    public final void a(SeekBar seekBar) {
        // The seek bar listener drives the text controllers registered in d.
        SeekBarListener listener = new SeekBarListener(this);
        a(seekBar, new bs(seekBar, listener));
    }

    /**
     * Final teardown: detaches, drops every view, unregisters from session events and clears the
     * listener; d is not cleared.
     */
    public final void i() {
        k();
        this.c.clear();
        this.b.b(this, com.google.android.gms.cast.framework.c_2.class);
        this.e = null;
    }
}
