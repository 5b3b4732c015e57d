package com.quavarix.android.fragment;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Facebook session status callback; call ignores every state and exception.
 */
final class FacebookSessionCallback implements Session.StatusCallback {
    final SignInDialogFragment fragment;

    FacebookSessionCallback(final SignInDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The marker byte is unused; this constructor just forwards to the other one.
     */
    FacebookSessionCallback(final SignInDialogFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {

    }
}
