/*
 * Carries one linked social account as connection_id and title, and leaves null fields out when
 * written; being Serializable lets it be stored inside a serialized UserAccount.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * A social account joined to the user's account; the title names the provider.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"connection_id", "title"})
public class Connection implements Serializable {

  // There is no getter, so the id is only read back out by Jackson through the field annotation.
  @JsonProperty("connection_id")
  private String connectionId;
  @JsonProperty("title")
  private String title;

  public void setConnectionId(String connectionId) {
    this.connectionId = connectionId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
