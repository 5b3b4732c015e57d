/*
 * A login source: names its Provider, emits token drafts, and disconnects.
 */
package com.quavarix.android.account.oauth;

import com.quavarix.android.sdk.entity.EntityDraft;

import rx.Observable;

public interface AuthProvider {
    Provider getProvider();

    Observable<EntityDraft> fetchConnections();

    void disconnect();
}
