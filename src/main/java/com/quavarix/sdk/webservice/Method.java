package com.quavarix.sdk.webservice;

/**
 * HTTP methods of the service calls.
 */
public enum Method {
    /**
     * name() goes to setRequestMethod, so each constant must spell the HTTP verb exactly.
     */
    GET,
    POST,
    PUT,
    DELETE
}
