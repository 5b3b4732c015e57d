package com.quavarix.android.fragment;

/**
 * Carries a name captured when posted and hands it to the fragment when run later.
 */
final class DelayedNameRunnable implements Runnable {
    final SignUpFragment fragment;
    final String name;

    DelayedNameRunnable(SignUpFragment signUpFragment, String value) {
        super();
        fragment = signUpFragment;
        name = value;
    }

    public final void run() {
        SignUpFragment.callSuperShowProgress(fragment, name);
    }
}
