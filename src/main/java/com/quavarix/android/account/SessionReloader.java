/*
 * Rebuilds the session from scratch whenever its upstream emits, ignoring the value. Stored
 * session data is cleared first. A failed clear is only printed, and the manager's loadSession
 * stream is returned either way.
 */
package com.quavarix.android.account;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.sdk.util.SessionStorage;
import com.quavarix.sdk.model.Session2;

import java.io.IOException;

import rx.Observable;
import rx.functions.Func1;

final class SessionReloader implements Func1<Object, Observable<? extends Session2>> {
    final UserAccountManager manager;

    SessionReloader(UserAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<? extends Session2> call(Object o) {
        final SessionStorage storage = SessionStorage.getInstance(FrequencyApplication.getContext());
        try {
            storage.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return manager.loadSession();
    }
}
