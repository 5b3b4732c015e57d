/*
 * Pairs one channel with its list of videos under the JSON keys channel and videos; writeObject
 * and readObject stream those two values in that order.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelFeed implements Serializable{

  @JsonProperty("channel")
  private Channel2 channel;
  @JsonProperty("videos")
  private List<Video> videos = new ArrayList<Video>();

  @JsonProperty("channel")
  public Channel2 getChannel() {
    return channel;
  }

  @JsonProperty("channel")
  public void setChannel(Channel2 channel) {
    this.channel = channel;
  }

  @JsonProperty("videos")
  public List<Video> getVideos() {
    return videos;
  }

  @JsonProperty("videos")
  public void setVideos(List<Video> videos) {
    this.videos = videos;
  }

  public void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(channel);
    out.writeObject(videos);
  }

  public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    channel = (Channel2) in.readObject();
    // Unchecked cast: element types are not verified here, so a wrong element only fails when it
    // is later taken from the list as a Video.
    videos = (List<Video>) in.readObject();
  }

}
