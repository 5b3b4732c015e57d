/*
 * Subscription body that yields one EntityDraft holding the Facebook access token. If the current
 * session is open and already holds the permission list for the level, the draft is emitted at
 * once from that session. Otherwise the subscriber is handed to the provider's
 * SessionObserverCallback and the SDK is asked for permissions. That request goes either to the
 * open session or to a freshly built, activated and opened one. The draft then arrives through the
 * callback when the SDK reports the session open.
 */
package com.quavarix.android.account.oauth.facebook;

import android.app.Activity;

import com.facebook.Session;
import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.sdk.entity.EntityDraft;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class LoginOnSubscribe
    implements Observable.OnSubscribe
{

    final FacebookSocialProvider provider;
    final PermissionLevel permissionLevel;

    LoginOnSubscribe(FacebookSocialProvider provider, PermissionLevel permissionLevel)
    {
        this.provider = provider;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public final void call(Object obj)
    {
        Subscriber subscriber = (Subscriber)obj;
        Session session = FacebookSocialProvider.currentSession();
        FrequencyApplication application = (FrequencyApplication)FrequencyApplication.getContext();
        Activity activity = FrequencyApplication.getCurrentActivity();
        List<String> permissions;
        if(permissionLevel == PermissionLevel.READ)
            permissions = FrequencyApplication.facebookReadPermissions;
        else
            permissions = FrequencyApplication.facebookPublishPermissions;
        // Fast path: no UI and no callback are involved.
        if(session != null && session.isOpened() && FacebookSocialProvider.hasPermissions(permissions))
        {
            long expiration;
            // A missing expiry date is stored as -1 in timestamp.
            if(session.getExpirationDate() != null)
                expiration = session.getExpirationDate().getTime();
            else
                expiration = -1L;
            EntityDraft draft = new EntityDraft();
            draft.accessToken = session.getAccessToken();
            draft.type = Provider.Facebook.toString();
            draft.timestamp = expiration;
            subscriber.onNext(draft);
            subscriber.onCompleted();
        } else
        {
            // Set before any request so the callback has a target when the SDK reports back.
            provider.statusCallback.setObserver(subscriber);
            // An open session that lacks permissions is asked for the list in place instead of
            // being replaced.
            if(session != null && session.isOpened())
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, permissions));
            else
            {
                // The new session saves its token through TokenCache, built on the current
                // activity.
                Session newSession = (new Session.Builder(application)).setApplicationId(FrequencyApplication.getGcmSenderId()).setTokenCachingStrategy(new TokenCache(FrequencyApplication.getCurrentActivity())).build();
                Session.getActiveSession();
                Session.setActiveSession(newSession);
                // Removing before adding leaves exactly one registration of the callback on this
                // session.
                newSession.removeCallback(provider.statusCallback);
                newSession.addCallback(provider.statusCallback);
                // The level picks openForRead or openForPublish, with the same callback and
                // permission list in both cases.
                if(permissionLevel == PermissionLevel.READ)
                    newSession.openForRead((new Session.OpenRequest(activity)).setCallback(provider.statusCallback).setPermissions(permissions));
                else
                    newSession.openForPublish((new Session.OpenRequest(activity)).setCallback(provider.statusCallback).setPermissions(permissions));
            }
        }
    }
}
