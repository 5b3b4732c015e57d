/*
 * Describes one channel: its id, titles in three lengths, description, image link, last update
 * time, a popularity number and flags for recommendation and list editing. Jackson maps each field
 * to its snake_case key and leaves nulls out when writing. Identity rests on the channel id alone,
 * in both equals and hashCode, so sets and maps treat two channels with the same id as one. clone
 * overwrites this object from another field by field, and writeObject and readObject stream all
 * thirteen fields in one fixed order, so a new field must be added to all three.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"channel_id", "title", "short_title", "shorter_title", "description", "image_url",
    "last_updated", "recommended", "update_frequency", "popularity", "addable",
    "removable", "reorderable"})
public class Channel2 implements Serializable {

  @JsonProperty("channel_id")
  private String channelId;
  @JsonProperty("title")
  private String title;
  @JsonProperty("short_title")
  private String shortTitle;
  @JsonProperty("shorter_title")
  private String shorterTitle;
  @JsonProperty("description")
  private String description;
  @JsonProperty("image_url")
  private String imageUrl;
  // No date format is set here, so Jackson's default date reading and writing apply.
  @JsonProperty("last_updated")
  private Date lastUpdated;
  // Starts false; popularity starts at 0 and the three edit flags at true, so JSON without those
  // keys keeps these values, while update_frequency has no default and stays null.
  @JsonProperty("recommended")
  private Boolean recommended = false;
  @JsonProperty("update_frequency")
  private Integer updateFrequency;
  @JsonProperty("popularity")
  private Integer popularity = 0;
  @JsonProperty("addable")
  private Boolean addable = true;
  @JsonProperty("removable")
  private Boolean removable = true;
  @JsonProperty("reorderable")
  private Boolean reorderable = true;

  @JsonProperty("channel_id")
  public String getChannelId() {
    return channelId;
  }

  @JsonProperty("channel_id")
  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  @JsonProperty("title")
  public String getTitle() {
    return title;
  }

  @JsonProperty("title")
  public void setTitle(String title) {
    this.title = title;
  }

  @JsonProperty("short_title")
  public String getShortTitle() {
    return shortTitle;
  }

  @JsonProperty("short_title")
  public void setShortTitle(String shortTitle) {
    this.shortTitle = shortTitle;
  }

  @JsonProperty("shorter_title")
  public String getShorterTitle() {
    return shorterTitle;
  }

  @JsonProperty("shorter_title")
  public void setShorterTitle(String shorterTitle) {
    this.shorterTitle = shorterTitle;
  }

  @JsonProperty("description")
  public String getDescription() {
    return description;
  }

  @JsonProperty("description")
  public void setDescription(String description) {
    this.description = description;
  }

  @JsonProperty("image_url")
  public String getImageUrl() {
    return imageUrl;
  }

  @JsonProperty("image_url")
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  @JsonProperty("last_updated")
  public Date getLastUpdated() {
    return lastUpdated;
  }

  @JsonProperty("last_updated")
  public void setLastUpdated(Date lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  @JsonProperty("recommended")
  public Boolean getRecommended() {
    return recommended;
  }

  @JsonProperty("recommended")
  public void setRecommended(Boolean recommended) {
    this.recommended = recommended;
  }

  @JsonProperty("update_frequency")
  public Integer getUpdateFrequency() {
    return updateFrequency;
  }

  @JsonProperty("update_frequency")
  public void setUpdateFrequency(Integer updateFrequency) {
    this.updateFrequency = updateFrequency;
  }

  @JsonProperty("popularity")
  public Integer getPopularity() {
    return popularity;
  }

  @JsonProperty("popularity")
  public void setPopularity(Integer popularity) {
    this.popularity = popularity;
  }

  @JsonProperty("addable")
  public Boolean isAddable() {

    return addable;
  }

  // A null value is stored as true.
  @JsonProperty("addable")
  public void setAddable(Boolean addable) {
    this.addable = addable == null || addable;
  }

  @JsonProperty("removable")
  public Boolean isRemovable() {

    return removable;
  }

  @JsonProperty("removable")
  public void setRemovable(Boolean removable) {
    // Same rule as setAddable: null or true gives true, so only an explicit false turns removal
    // off.
    this.removable = removable == null || removable;
  }

  @JsonProperty("reorderable")
  public Boolean isReorderable() {

    return reorderable;
  }

  @JsonProperty("reorderable")
  public void setReorderable(Boolean reorderable) {
    // Example: a JSON value of null leaves the channel reorderable, true keeps it so, and only
    // false clears it.
    this.reorderable = reorderable == null || reorderable;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Exact class match rather than instanceof, so an instance of a subclass never equals a
    // Channel2.
    if (o == null || Channel2.class != o.getClass()) return false;

    Channel2 channel = (Channel2) o;

    // Only the ids are compared; two channels with the same id but different titles or flags are
    // equal.
    return channel.getChannelId().equals(getChannelId());
  }

  // Hashes the id alone, as equals compares it alone.
  @Override
  public int hashCode() {
    return channelId != null ? channelId.hashCode() : 0;
  }

  // Copies every field from channel into this object while keeping this object's identity; the
  // Date and other values are shared references, not duplicated.
  public void clone(Channel2 channel) {
    channelId = channel.getChannelId();
    title = channel.getTitle();
    shortTitle = channel.getShortTitle();
    shorterTitle = channel.getShorterTitle();
    description = channel.getDescription();
    imageUrl = channel.getImageUrl();
    lastUpdated = channel.getLastUpdated();
    recommended = channel.getRecommended();
    updateFrequency = channel.getUpdateFrequency();
    popularity = channel.getPopularity();
    // Assigns the source's flags directly and bypasses the null-to-true rule of the setters, so a
    // null flag in the source stays null here.
    addable = channel.isAddable();
    removable = channel.isRemovable();
    reorderable = channel.isReorderable();
  }

  // Each field is written as an object, in declaration order.
  public void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(channelId);
    out.writeObject(title);
    out.writeObject(shortTitle);
    out.writeObject(shorterTitle);
    out.writeObject(description);
    out.writeObject(imageUrl);
    out.writeObject(lastUpdated);
    out.writeObject(recommended);
    out.writeObject(updateFrequency);
    out.writeObject(popularity);
    out.writeObject(addable);
    out.writeObject(removable);
    out.writeObject(reorderable);
  }

  // Reads back in writeOut's exact order, with each cast matching the type written at that
  // position or throwing ClassCastException. The flags are assigned directly, not through the
  // setters, so a null flag read from the stream stays null.
  public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    channelId = (String) in.readObject();
    title = (String) in.readObject();
    shortTitle = (String) in.readObject();
    shorterTitle = (String) in.readObject();
    description = (String) in.readObject();
    imageUrl = (String) in.readObject();
    lastUpdated = (Date) in.readObject();
    recommended = (Boolean) in.readObject();
    updateFrequency = (Integer) in.readObject();
    popularity = (Integer) in.readObject();
    addable = (Boolean) in.readObject();
    removable = (Boolean) in.readObject();
    reorderable = (Boolean) in.readObject();
  }

}
