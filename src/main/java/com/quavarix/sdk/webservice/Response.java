package com.quavarix.sdk.webservice;

import java.io.InputStream;

/**
 * The body of a successful (2xx) answer, left unread for the decode step.
 */
public class Response {
    /**
     * Owned by the caller, who reads and closes it; nothing here closes it.
     */
    private final InputStream inputStream;

    Response(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
