/*
 * Carries an email and a password as a JSON body; both are set in the constructor and can be
 * replaced through setters, with null fields left out when written.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"email", "password"})
public final class Credentials {

  @JsonProperty("email")
  private String email;

  @JsonProperty("password")
  private String password;

  public Credentials(String email, String password) {
    this.email = email;
    this.password = password;
  }

  @JsonProperty("email")
  public final void setEmail(String email) {
    this.email = email;
  }

  @JsonProperty("password")
  public final void setPassword(String password) {
    this.password = password;
  }

}
