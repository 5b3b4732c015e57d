package com.quavarix.android.sdk.entity;

/**
 * A shared item: its title and address.
 */
public class Post {

  /**
   * No setters here; both fields stay null until something outside this class fills them.
   */
  private String title;
  private String itemUrl;

  public String getTitle() {
    return title;
  }

  public String getItemUrl() {
    return itemUrl;
  }
}
