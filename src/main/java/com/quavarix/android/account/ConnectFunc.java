package com.quavarix.android.account;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.oauth.AuthProvider;
import com.quavarix.android.sdk.entity.EntityDraft;
import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns a provider draft into a social login, passing the draft access token and the provider name
 * string.
 */
final class ConnectFunc implements Func1<EntityDraft, Observable<Session2>> {
    final UserAccountManager manager;
    final AuthProvider provider;

    ConnectFunc(UserAccountManager manager, AuthProvider provider) {
        this.manager = manager;
        this.provider = provider;
    }

    @Override
    public Observable<Session2> call(EntityDraft entityDraft) {
        FrequencyApplication.initialize();
        // The provider name comes from Provider.toString, such as "facebook", not the enum
        // constant name.
        return this.manager
                .sdkManager
                .loginWithSocial(entityDraft.accessToken, this.provider.getProvider().toString());
    }
}
