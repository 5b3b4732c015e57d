package com.quavarix.android.fragment;

/**
 * Carries a progress message captured when posted and hands it to the fragment's showProgress
 * when run later.
 */
final class SignUpProgressRunnable implements Runnable {
    final SignUpFragment fragment;
    final String message;

    SignUpProgressRunnable(SignUpFragment signUpFragment, String value) {
        super();
        fragment = signUpFragment;
        message = value;
    }

    public final void run() {
        // Hands the message over unchanged; a null message is not filtered.
        SignUpFragment.callSuperShowProgress(fragment, message);
    }
}
