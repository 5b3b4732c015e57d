/*
 * Stand-in for the Facebook SDK 3.x Session. There is no Facebook login here: opening a session
 * succeeds at once, as a fixed local Facebook user. The access token is the system property
 * quavarix.facebook.token (default "stub-facebook-token"), which the web-service stand-in accepts
 * on auth/social; it expires 60 days after opening; the permissions are the ones asked for. The
 * request's callback and the added callbacks hear each change at once, on the calling thread. The
 * token is kept with the session's TokenCachingStrategy, so openActiveSessionFromCache finds it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Session {
    static final String TOKEN = "token";
    static final String EXPIRES = "expires";
    static final String PERMISSIONS = "permissions";
    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static Session activeSession;

    private final TokenCachingStrategy tokenCache;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;
    private String accessToken;
    private Date expirationDate;
    private List<String> permissions = new ArrayList<String>();

    Session(Context context, TokenCachingStrategy tokenCache) {
        this.tokenCache = tokenCache != null ? tokenCache : new SharedPreferencesTokenCachingStrategy(context);
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Opens the unexpired session that the default token cache holds and makes it active, or returns null. */
    public static Session openActiveSessionFromCache(Context context) {
        Session session = new Session(context, null);
        Bundle cached = session.tokenCache.load();
        if (cached == null || cached.getLong(EXPIRES) < System.currentTimeMillis()) {
            return null;
        }
        session.accessToken = cached.getString(TOKEN);
        session.expirationDate = new Date(cached.getLong(EXPIRES));
        session.permissions = cached.getStringArrayList(PERMISSIONS);
        session.state = SessionState.OPENED;
        setActiveSession(session);
        return session;
    }

    /** Makes a new session active and opens it for reading. */
    public static Session openActiveSession(Context context, android.support.v4.app.Fragment fragment,
            boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(context, null);
        setActiveSession(session);
        session.openForRead(new OpenRequest(fragment).setCallback(callback));
        return session;
    }

    public final boolean isOpened() {
        return state.isOpened();
    }

    public final boolean isClosed() {
        return state.isClosed();
    }

    public final SessionState getState() {
        return state;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final Date getExpirationDate() {
        return expirationDate;
    }

    public final List<String> getPermissions() {
        return permissions;
    }

    public final void openForRead(OpenRequest request) {
        open(request);
    }

    public final void openForPublish(OpenRequest request) {
        open(request);
    }

    /** Grants the further permissions at once. */
    public final void requestNewPublishPermissions(NewPermissionsRequest request) {
        // The state is not checked here, while the SDK throws UnsupportedOperationException for a
        // session that is not open.
        for (String permission : request.permissions) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
        saveToken();
        changeState(SessionState.OPENED_TOKEN_UPDATED);
    }

    /** A login here never goes through another activity, so no result is for this session. */
    public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public final void closeAndClearTokenInformation() {
        tokenCache.clear();
        accessToken = null;
        expirationDate = null;
        changeState(SessionState.CLOSED);
    }

    public final void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The state is never checked, so an open or closed session opens again. The SDK throws
     * UnsupportedOperationException unless the session was just created.
     */
    private void open(OpenRequest request) {
        if (request.callback != null) {
            addCallback(request.callback);
        }
        accessToken = System.getProperty("quavarix.facebook.token", "stub-facebook-token");
        expirationDate = new Date(System.currentTimeMillis() + LIFETIME_MS);
        permissions = new ArrayList<String>(request.permissions);
        saveToken();
        changeState(SessionState.OPENED);
    }

    private void saveToken() {
        Bundle bundle = new Bundle();
        bundle.putString(TOKEN, accessToken);
        bundle.putLong(EXPIRES, expirationDate.getTime());
        bundle.putStringArrayList(PERMISSIONS, new ArrayList<String>(permissions));
        tokenCache.save(bundle);
    }

    private void changeState(SessionState newState) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, null);
        }
    }

    /** Hears a session's state changes. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** What to open a session with: the permissions asked for and a callback. */
    public static final class OpenRequest {
        StatusCallback callback;
        List<String> permissions = new ArrayList<String>();

        public OpenRequest(Activity activity) {
        }

        public OpenRequest(android.support.v4.app.Fragment fragment) {
        }

        public final OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public final OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }
    }

    /** Further permissions for an open session. */
    public static final class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    /** Makes a session with a token cache. */
    public static final class Builder {
        private final Context context;
        private TokenCachingStrategy tokenCache;

        public Builder(Context context) {
            this.context = context;
        }

        /** The app id identifies the app to Facebook; the stand-in has no use for it. */
        public final Builder setApplicationId(String applicationId) {
            return this;
        }

        public final Builder setTokenCachingStrategy(TokenCachingStrategy tokenCache) {
            this.tokenCache = tokenCache;
            return this;
        }

        public final Session build() {
            return new Session(context, tokenCache);
        }
    }
}
