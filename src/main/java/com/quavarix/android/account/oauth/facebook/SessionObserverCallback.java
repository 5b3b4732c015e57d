/*
 * Facebook session status callback that turns session events into one result for the subscriber
 * stored by setObserver. An exception goes to onError. An opened state builds an EntityDraft from
 * the token and expiry date, then completes. Other states do nothing, so setObserver must run
 * before the SDK reports, as LoginOnSubscribe does.
 */
package com.quavarix.android.account.oauth.facebook;

import com.facebook.Session;
import com.facebook.SessionState;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.sdk.entity.EntityDraft;

import rx.Observer;

final class SessionObserverCallback
    implements Session.StatusCallback
{

    final FacebookSocialProvider owner;
    private Observer<? super EntityDraft> observer;

    SessionObserverCallback(FacebookSocialProvider owner)
    {
        this.owner = owner;
    }

    public final void setObserver(Observer<? super EntityDraft> observer)
    {
        this.observer = observer;
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception)
    {
        if(exception != null)
            observer.onError(exception);
        else
        if(state.isOpened())
        {
            EntityDraft draft = new EntityDraft();
            draft.accessToken = session.getAccessToken();
            draft.type = Provider.Facebook.toString();
            // Expiry is stored as epoch milliseconds.
            draft.timestamp = session.getExpirationDate().getTime();
            observer.onNext(draft);
            observer.onCompleted();
        } else
            state.isClosed();
    }
}
