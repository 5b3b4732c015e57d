/*
 * Action that accepts any emitted value and does nothing; the fragment reference is stored but
 * never read.
 */
package com.quavarix.android.fragment;

import rx.functions.Action1;

final class NoOpAction implements Action1<Object> {

    final SignInDialogFragment fragment;

    NoOpAction(final SignInDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
    }
}
