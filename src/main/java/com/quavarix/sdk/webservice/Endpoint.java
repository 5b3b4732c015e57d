package com.quavarix.sdk.webservice;

/**
 * Top-level resources of the service; each call goes to target + path + "/" + the request path.
 */
public enum Endpoint {
    /**
     * The path is used verbatim, e.g. CHANNELS with request path "42" goes to target +
     * "channels/42".
     */
    APP("app"),
    AUTH("auth"),
    CATEGORIES("categories"),
    CHANNELS("channels"),
    NOTIFICATION("notification"),
    PLAYER("player"),
    SEARCH("search"),
    TMS("tms"),
    USERS("users"),
    VIDEOS("videos");

    /**
     * Path segment of the resource, right after the target address.
     */
    public final String path;

    private Endpoint(String path) {
        this.path = path;
    }
}
