/*
 * Runnable posted by SignInFragment.showToast so that the base-class toast for messageId is shown
 * on the main thread, via callSuperShowToast.
 */
package com.quavarix.android.fragment;

final class ShowToastRunnable implements Runnable {
    final SignInFragment fragment;
    final int messageId;

    ShowToastRunnable(final SignInFragment fragment, final int messageId) {
        this.fragment = fragment;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        SignInFragment.callSuperShowToast(this.fragment, this.messageId);
    }
}
