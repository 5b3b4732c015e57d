package com.quavarix.sdk.auth;

import com.quavarix.sdk.model.Session2;

import java.io.IOException;

/**
 * Keeps the device's session between runs.
 */
public interface AuthState {

    void setDevice(Session2 session);

    /**
     * The checked exceptions are those of Java deserialization; callers must handle both.
     */
    Session2 getDevice() throws IOException, ClassNotFoundException;

    boolean isAuthenticated();
}
