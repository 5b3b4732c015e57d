/*
 * Maps one channel category to and from the service's JSON as category_id and title, and leaves
 * null fields out when it is written.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * A category of channels.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"category_id", "title"})
public class Category implements Serializable {

  @JsonProperty("category_id")
  private String categoryId;
  // There is no setter, so the title is only filled by Jackson through the field annotation when
  // the JSON is decoded.
  @JsonProperty("title")
  private String title;

  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public String getTitle() {
    return title;
  }
}
