/*
 * Facebook implementation of AuthProvider. fetchConnections returns a lazy observable: each
 * subscription runs LoginOnSubscribe at read level. A FacebookAuthorizationException from that
 * stream makes DeauthorizationHandler disconnect this provider. Each provider instance owns one
 * SessionObserverCallback, which relays session events to the subscriber that set it last.
 */
package com.quavarix.android.account.oauth.facebook;

import android.content.Context;

import com.facebook.Session;
import com.facebook.SessionState;
import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.oauth.AuthProvider;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.sdk.entity.EntityDraft;

import java.util.List;

import rx.Observable;

public final class FacebookSocialProvider
    implements AuthProvider
{
    final SessionObserverCallback statusCallback;

    public FacebookSocialProvider()
    {
        statusCallback = new SessionObserverCallback(this);
    }

    @Override
    public final Observable<EntityDraft> fetchConnections()
    {
        return Observable.create(new LoginOnSubscribe(this, PermissionLevel.READ)).doOnError(new DeauthorizationHandler(this));
    }

    /**
     * Returns the active session if it is open or opening, otherwise one restored from cache,
     * which may be null. Login, disconnect and the permission check all share this.
     */
    static Session currentSession()
    {
        Context context = FrequencyApplication.getContext();
        Session session = Session.getActiveSession();
        if(session == null || !session.isOpened() && session.getState() != SessionState.OPENING)
            session = Session.openActiveSessionFromCache(context);
        return session;
    }

    @Override
    public final void disconnect()
    {
        Session session = currentSession();
        if(session != null)
            session.closeAndClearTokenInformation();
    }

    public static boolean hasPermissions(List<String> list)
    {
        Session session = currentSession();
        // A null session counts as lacking every permission; an empty list is satisfied by any
        // non-null session.
        return session != null && session.getPermissions().containsAll(list);
    }

    @Override
    public final Provider getProvider()
    {
        return Provider.Facebook;
    }
}
