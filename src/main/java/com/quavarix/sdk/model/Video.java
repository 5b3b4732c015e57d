/*
 * Maps one video of the service's JSON onto fields, including the channel it belongs to and a list
 * of keyword entries. Only the id and the media URL can be changed after decoding; every other
 * field is filled by Jackson through its annotation and is read-only to the app.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A video with the channel it belongs to. Null fields are omitted from the JSON.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"video_id", "title", "description", "image_url", "media_url", "source",
    "source_id", "source_url", "date_created", "channel", "keywords"})
public class Video implements Serializable {

  @JsonProperty("video_id")
  private String videoId;
  @JsonProperty("title")
  private String title;
  @JsonProperty("description")
  private String description;
  @JsonProperty("image_url")
  private String imageUrl;
  @JsonProperty("media_url")
  private String mediaUrl;
  @JsonProperty("source")
  private String source;
  @JsonProperty("source_id")
  private String sourceId;
  @JsonProperty("source_url")
  private String sourceUrl;
  // Decoded by Jackson's default Date handling, so the wire value must be in a form that it
  // accepts.
  @JsonProperty("date_created")
  private Date dateCreated;
  // A nested Channel2 object, decoded in full together with the video.
  @JsonProperty("channel")
  private Channel2 channel;
  // Each keyword entry is decoded as a ChannelSummary; the field is null when the JSON has no
  // keywords.
  @JsonProperty("keywords")
  private List<ChannelSummary> keywords;

  public String getVideoId() {
    return videoId;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getMediaUrl() {
    return mediaUrl;
  }

  public void setMediaUrl(String mediaUrl) {
    this.mediaUrl = mediaUrl;
  }

  public String getSource() {
    return source;
  }

  public String getSourceId() {
    return sourceId;
  }

  public String getSourceUrl() {
    return sourceUrl;
  }

  public Date getDateCreated() {
    return dateCreated;
  }

  public Channel2 getChannel() {
    return channel;
  }

  public List<ChannelSummary> getKeywords() {
    return keywords;
  }
}
