/*
 * Shared status callback given to every UiLifecycleHelper. It acts only while
 * FacebookSessionManager.tokenCache is set. When the session opens, it reads the token and clears
 * that field, so later opens do nothing. Errors and closes leave the field as it is.
 */
package com.quavarix.android.account.oauth.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusForwarder
    implements Session.StatusCallback
{

    SessionStatusForwarder()
    {
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception)
    {
        if(exception != null)
        {
            if(FacebookSessionManager.tokenCache != null)
                exception.getMessage();
        } else
        if(state.isOpened())
        {
            if(FacebookSessionManager.tokenCache != null)
            {
                session.getAccessToken();
                FacebookSessionManager.tokenCache = null;
            }
        } else
            state.isClosed();
    }
}
