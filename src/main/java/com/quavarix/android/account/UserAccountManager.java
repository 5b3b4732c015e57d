/*
 * Singleton that builds the RxJava chains for email, credential and social logins, registration,
 * provider connection, logout and session reload. Static helpers read and write the user account
 * in the stored device session. Login chains end by zipping the current user with the followed
 * channels through LoginCombiner. Provider connection runs fetchConnections, a creation step, an
 * error handler and a resolving step; resolveConnectConflict shows a dialog that either switches
 * to logging in with the provider or ends in the original error. Most chains subscribe on the io
 * scheduler, and the dialog sources subscribe on the main thread.
 */
package com.quavarix.android.account;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.oauth.AuthProvider;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.account.oauth.facebook.FacebookSocialProvider;
import com.quavarix.android.account.oauth.google.GoogleSocialProvider;
import com.quavarix.android.social.twitter.TwitterSocialProvider;
import com.quavarix.android.fragment.FrequencyDialogFragment;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.sdk.util.SessionStorage;
import com.quavarix.android.util.FollowingRefresher;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.Credentials;
import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.model.UserAccount;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles login, registration and social provider connections of the user account.
 */


public class UserAccountManager {

    /**
     * Keys must match connection titles exactly, including case; clearConnection uses this map,
     * while isConnected instead compares titles with enum names ignoring case.
     */
    static Map<String, Provider> providersByName = new HashMap<>(4);

    static {
        providersByName.put("Facebook", Provider.Facebook);
        providersByName.put("Twitter", Provider.Twitter);
        providersByName.put("GooglePlus", Provider.GooglePlus);
        providersByName.put("YouTube", Provider.YouTube);
    }

    private static String TAG = "Frequency/AccountManager";

    FrequencyClient sdkManager = FrequencyClient.getInstance();

    /**
     * The open already-connected dialog, set by AlreadyConnectedSubscribe and null until then.
     */
    FrequencyDialogFragment dialog;

    private static UserAccountManager instance = null;

    private UserAccountManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public synchronized static UserAccountManager getInstance() {
        if (instance == null) {
            instance = new UserAccountManager();
        }

        return instance;
    }

    /**
     * Stores the loaded user and followed channels, then emits the given connection.
     */
    Observable<Connection> saveConnection(Connection connection) {
        // zip emits once all three sources have emitted: the current user, the subscribed
        // channels, and the connection from ConnectOnSubscribe, which is subscribed on the io
        // scheduler. ConnectSaveFunc then stores the result.
        return Observable.zip(sdkManager.getCurrentUser(), sdkManager.getSubscribedChannels(),
                Observable.create(new ConnectOnSubscribe(this, connection)).subscribeOn(Schedulers.io()),
                new ConnectSaveFunc(this));
    }

    /**
     * Shows the already connected dialog for the provider on the main thread and continues with the user's choice.
     */
    Observable<Connection> resolveConnectConflict(Throwable error, Provider provider) {
        // The choice rests on canLogin: true gives the two-button dialog, whose switch leads to
        // loginWithProvider; false gives the OK-only dialog, which always fails with error.
        return (provider.canLogin()
                ? Observable.create(new AlreadyConnectedSubscribe(this, provider, error)).subscribeOn(AndroidSchedulers.mainThread())
                : Observable.create(new AccountExistsSubscribe(this, provider, error)).subscribeOn(AndroidSchedulers.mainThread()))
                .flatMap(new ProviderConnectFunc(this, provider, error));
    }

    /**
     * Loads the user and the followed channels after a social login and stores them like an email
     * login does.
     */
    static Observable<Session2> selectFollowing(UserAccountManager manager) {
        // Same zip as the LoadAccounts functions, exposed for callers that hold a manager.
        return Observable.zip(manager.sdkManager.getCurrentUser(),
                FollowingUtil.getInstance().fetchFollowing(), new LoginCombiner(manager));
    }

    /**
     * Signs out of the provider session behind the connection; providers that cannot log in have
     * none.
     */
    static void clearConnection(Connection connection) {
        // The lookup is exact, so a title differing only in case finds no provider, and nothing is
        // disconnected.
        Provider provider = providersByName.get(connection.getTitle());
        if (provider != null && provider.canLogin()) {
            createProvider(provider).disconnect();
        }
    }

    static Observable nullObservable() {
        return null;
    }


    /**
     * Login to the given provider
     */
    public Observable<Session2> loginWithProvider(Provider provider) {
        // fetchConnections feeds ConnectFunc and then FollowingSelector; subscribeOn moves the
        // whole chain, including the provider fetch, to the io scheduler.
        final AuthProvider authProvider = createProvider(provider);
        return authProvider.fetchConnections()
                .flatMap(new ConnectFunc(this, authProvider))
                .flatMap(new FollowingSelector(this))
                .subscribeOn(Schedulers.io());
    }

    public Observable<Connection> connectProvider(Provider provider) {
        final AuthProvider authProvider = createProvider(provider);
        // onErrorResumeNext sits after the creation step, so an error from fetching or creating is
        // replaced by ConflictHandler's observable, and whichever observable emits goes on to
        // ConnectionResolver.
        return authProvider.fetchConnections()
                .flatMap(new ConnectionCreator(this, authProvider))
                .onErrorResumeNext(new ConflictHandler(this, authProvider))
                .flatMap(new ConnectionResolver(this, authProvider))
                .subscribeOn(Schedulers.io());
    }

    public Observable<Session2> loginWithRequest(Credentials login) {
        // map runs TokenAccessFunc before the flatMap, so the client has the token before the user
        // and following observables are created.
        return sdkManager.login(login)
                .map(new TokenAccessFunc(this))
                        // Load list of user stuff
                .flatMap(new LoadAccountsFunc(this))
                .subscribeOn(Schedulers.io());
    }

    public Observable<Session2> loginWithEmail(String email, String password) {
        Credentials credentials = new Credentials(email, password);
        credentials.setEmail(email);
        credentials.setPassword(password);

        // Unlike loginWithRequest, there is no token step between the login and the loading.
        return sdkManager.login(credentials)
                .flatMap(new LoadAccountsOnNextFunc(this))
                .subscribeOn(Schedulers.io());
    }

    public Observable<Session2> loadSession() {
        // No subscribeOn is added, so scheduling is left to authenticateDevice and the zipped
        // sources.
        return sdkManager.authenticateDevice(FrequencyApplication.getContext())
                .flatMap(new LoadAccountsAfterFunc(this));
    }

    public Observable<Session2> refreshSession() {
        // Logs out first; SessionReloader builds the new session only after logout emits.
        return logout()
                .flatMap(new SessionReloader(this));
    }

    /**
     * Make preexisting Device account into a user account
     */
    public Observable<Session2> registerWithEmail(final String email, final String password) {
        // Following refresh is stopped before the account changes; the user update then chains
        // into a login with the same email and password through LoginRequestFunc.
        FollowingRefresher.getInstance().stopRefresh();

        UserAccount user = new UserAccount();
        user.setEmail(email);
        user.setPassword(password);

        return sdkManager.updateUser(user)
                .flatMap(new LoginRequestFunc(this, email, password));
    }

    public static List<Connection> getConnections() {
        // Returns null, not an empty list, when no account is stored.
        if (getUserAccount() == null) {
            return null;
        }
        return getUserAccount().getConnections();
    }

    public static boolean isConnected(Provider provider) {
        Connection connection = null;
        // With no user account stored the list is null: nothing is connected.
        List<Connection> connections = getConnections();
        if (connections == null) {
            return false;
        }
        for (Connection con : connections) {
            // Titles are matched to enum names ignoring case; for example, a connection titled
            // facebook counts for Provider.Facebook.
            if (con.getTitle().equalsIgnoreCase(provider.name())) {
                connection = con;
                break;
            }
        }
        return connection != null;
    }

    /**
     * Reads the stored device session; returns null when there is no session or reading throws.
     */
    public static UserAccount getUserAccount() {
        UserAccount user = null;
        try {
            SessionStorage storage = SessionStorage.getInstance(FrequencyApplication.getContext());
            Session2 session = storage.getDevice();
            if (session != null) {
                // UserAccount
                user = session.getUserAccount();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Read, change, write: if reading throws, nothing is written and the error is only printed.
     */
    public static void setUserAccount(UserAccount user) {
        try {
            SessionStorage storage = SessionStorage.getInstance(FrequencyApplication.getContext());
            Session2 session = storage.getDevice();
            session.setUserAccount(user);
            storage.setDevice(session);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any role equals ROLE_ANONYMOUS ignoring case; false when no session is stored.
     */
    public static Boolean isAnonymous() {
        Boolean isAnonymous = false;
        Session2 session = FrequencyApplication.getSession();
        if (session != null) {
            String[] roles = session.getToken().getRoles();
            for (String role : roles) {
                if (role.equalsIgnoreCase("ROLE_ANONYMOUS")) {
                    isAnonymous = true;
                }
            }
        }
        return isAnonymous;
    }


    /**
     * Create the auth provider strategy for the given provider
     *
     * @param provider the name of the provider
     * @return the provider auth strategy
     */
    public static AuthProvider createProvider(Provider provider) {
        // Provider.YouTube has no case and, like any provider without one, reaches the default;
        // the assert fires only when assertions are enabled, otherwise null is returned.
        switch (provider) {
            case Facebook:
                return new FacebookSocialProvider();
            case Twitter:
                return new TwitterSocialProvider();
            case GooglePlus:
                return new GoogleSocialProvider();
            default:
                assert false : "No social provider for " + provider.toString();
                break;
        }
        return null;
    }


    public Observable<Boolean> logout() {
        // The logout work runs in LogoutOnSubscribe when subscribed, on the io scheduler.
        return Observable.create(new LogoutOnSubscribe(this))
                .subscribeOn(Schedulers.io());


    }

    public static Provider providerOf(Channel2 channel) {
        Provider tempProvider = null;
        // Matches channel titles ignoring case; GooglePlus and unknown titles give null.
        if (channel.getTitle().equalsIgnoreCase("facebook"))
            tempProvider = Provider.Facebook;
        else if (channel.getTitle().equalsIgnoreCase("twitter"))
            tempProvider = Provider.Twitter;
        else if (channel.getTitle().equalsIgnoreCase("youtube"))
            tempProvider = Provider.YouTube;
        return tempProvider;
    }
}
