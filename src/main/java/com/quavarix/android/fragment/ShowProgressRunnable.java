/*
 * Runnable posted by SignInFragment.showProgress to its main-looper handler. When run, it calls
 * the base-class showProgress with the stored message through the static callSuperShowProgress
 * helper.
 */
package com.quavarix.android.fragment;

final class ShowProgressRunnable implements Runnable {
    final SignInFragment fragment;
    final String message;

    ShowProgressRunnable(final SignInFragment fragment, final String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        SignInFragment.callSuperShowProgress(this.fragment, this.message);
    }
}
