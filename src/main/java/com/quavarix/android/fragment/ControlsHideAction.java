package com.quavarix.android.fragment;

import rx.util.functions.Action1;

/**
 * On any emitted value, ignoring its content, refreshes the settings auth state.
 */
final class ControlsHideAction implements Action1 {

    final SettingsFragment owner;

    ControlsHideAction(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        owner.refreshAuthState();
    }
}
