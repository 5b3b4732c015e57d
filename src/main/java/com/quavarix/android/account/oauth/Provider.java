/*
 * Lists the supported login services, with the name toString returns and whether each can log in
 * or connect. For example, GooglePlus prints "google+" and can log in but cannot connect.
 */
package com.quavarix.android.account.oauth;

public enum Provider {
    Facebook("facebook", true, true),
    Twitter("twitter", false, true),
    YouTube("youTube", false, true),
    GooglePlus("google+", true, false),
    ;

    private final String name;
    private boolean login;
    private boolean connect;

    Provider(String providerName, boolean canLogin, boolean canConnect) {
        this.name = providerName;
        this.login = canLogin;
        this.connect = canConnect;
    }

    public boolean canLogin() {
        return this.login;
    }

    public boolean canConnect() {
        return this.connect;
    }

    public String toString() {
        return this.name;
    }
}
