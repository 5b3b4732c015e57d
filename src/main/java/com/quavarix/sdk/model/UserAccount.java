/*
 * Maps a user's account to and from the service's JSON, including the list of linked social
 * accounts. Email and password can be set for an outgoing request, while the id, the names and the
 * connections are only filled when decoding.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * A user's account. Null fields are omitted, so an update sends only the fields that were set.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"user_unique_id", "email", "password", "first_name", "last_name", "real_name",
    "connections"})
public class UserAccount implements Serializable {

  @JsonProperty("user_unique_id")
  private String accountId;
  @JsonProperty("email")
  private String email;
  // There is no getter, but Jackson still writes the annotated field, so a password that has been
  // set goes out in the JSON while an unset one is omitted.
  @JsonProperty("password")
  private String password;
  @JsonProperty("first_name")
  private String firstName;
  @JsonProperty("last_name")
  private String lastName;
  @JsonProperty("real_name")
  private String realName;
  @JsonProperty("connections")
  private List<Connection> connections;

  public String getAccountId() {
    return accountId;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getRealName() {
    return realName;
  }

  // Returns the held list itself, or null when the JSON had no connections.
  public List<Connection> getConnections() {
    return connections;
  }
}
