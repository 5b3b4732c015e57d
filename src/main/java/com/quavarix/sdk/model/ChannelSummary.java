/*
 * Minimal channel reference holding only an id and a title, written to JSON in that order with
 * nulls left out.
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
@JsonPropertyOrder({"channel_id", "title"})
public final class ChannelSummary implements Serializable {

  @JsonProperty("channel_id")
  private String channelId;

  @JsonProperty("title")
  private String title;

  @JsonProperty("channel_id")
  public final String getChannelId() {
    return channelId;
  }

  @JsonProperty("channel_id")
  public final void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  @JsonProperty("title")
  public final String getTitle() {
    return title;
  }

  @JsonProperty("title")
  public final void setTitle(String title) {
    this.title = title;
  }

  // Writes id then title; readObject must read them in the same order, since the stream carries no
  // field names.
  public final void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(channelId);
    out.writeObject(title);
  }

  public final void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Each value is cast to String in write order; a stream with another type at either position
    // throws ClassCastException.
    channelId = (String) in.readObject();
    title = (String) in.readObject();
  }

}
