/*
 * Pairs the device id that the service assigned with its auth token and, optionally, the signed-in
 * account, mapped from device_id, token and user. The device id is only filled by decoding, while
 * the token and the account can be replaced afterwards.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * The device's session: its id, the auth token and, once known, the signed-in account. Stored
 * Java-serialized by SessionStorage.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"device_id", "token", "user"})
public class Session2 implements Serializable {

  @JsonProperty("device_id")
  private String deviceId;
  @JsonProperty("token")
  private AuthToken token;
  // This is null until an account is known, and until then it is left out of written JSON.
  @JsonProperty("user")
  private UserAccount userAccount;

  public String getDeviceId() {
    return deviceId;
  }

  public AuthToken getToken() {
    return token;
  }

  public void setToken(AuthToken token) {
    this.token = token;
  }

  public UserAccount getUserAccount() {
    return userAccount;
  }

  public void setUserAccount(UserAccount userAccount) {
    this.userAccount = userAccount;
  }
}
