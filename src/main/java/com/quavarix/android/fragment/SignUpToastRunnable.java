package com.quavarix.android.fragment;

/**
 * Carries a toast message captured when posted and hands it to the fragment's showToast when run
 * later.
 */
final class SignUpToastRunnable implements Runnable {
    final SignUpFragment fragment;
    final String message;

    SignUpToastRunnable(SignUpFragment signUpFragment, String value) {
        super();
        fragment = signUpFragment;
        message = value;
    }

    public final void run() {
        // The message string is passed as captured; nothing here validates it.
        SignUpFragment.callSuperShowToast(fragment, message);
    }
}
