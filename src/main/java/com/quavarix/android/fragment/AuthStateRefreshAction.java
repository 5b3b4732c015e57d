/*
 * Rx callback that ignores the emitted value and asks the owning SettingsFragment to refresh its
 * authentication state.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

final class AuthStateRefreshAction implements Action1 {

    final SettingsFragment owner;

    AuthStateRefreshAction(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        owner.refreshAuthState();
    }
}
