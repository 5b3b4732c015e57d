/*
 * Holds an access token string, a refresh token string and an array of roles, mapped to
 * token_access, token_refresh and roles in JSON, with null fields left out when written.
 * writeObject and readObject move the same three fields through Java object streams in one fixed
 * order, so the two methods must be changed together.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"token_access", "token_refresh", "roles"})
public class AuthToken implements Serializable {

    @JsonProperty("token_access")
    private String tokenAccess;
    @JsonProperty("token_refresh")
    private String tokenRefresh;
    @JsonProperty("roles")
    private String[] roles;


    @JsonProperty("token_access")
    public String getTokenAccess() {
        return tokenAccess;
    }

    @JsonProperty("token_access")
    public void setTokenAccess(String tokenAccess) {
        this.tokenAccess = tokenAccess;
    }

    @JsonProperty("token_refresh")
    public String getTokenRefresh() {
        return tokenRefresh;
    }

    @JsonProperty("token_refresh")
    public void setTokenRefresh(String tokenRefresh) {
        this.tokenRefresh = tokenRefresh;
    }

    // Returns the stored array itself, so changes the caller makes to its elements show up in this
    // token.
    public String[] getRoles() { return roles; }

    public void setRoles(String[] roles) {
        this.roles = roles;
    }

    public void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(tokenAccess);
        out.writeObject(tokenRefresh);
        out.writeObject(roles);
    }

    // Reads access, refresh, then roles, matching writeObject; a stream holding another type at
    // any of those positions makes the cast throw ClassCastException.
    public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        tokenAccess = (String) in.readObject();
        tokenRefresh = (String) in.readObject();
        roles = (String[]) in.readObject();
    }
}
