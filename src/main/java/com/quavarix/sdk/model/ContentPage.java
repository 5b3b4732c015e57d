/*
 * Bundles one page of results: a paging cursor, lists of videos, channels, keywords and
 * categories, and a single channel. The list fields start empty, so a page whose JSON lacks one of
 * those keys reports an empty list rather than null.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of videos, channels and categories.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = {"page", "videos", "categories", "channels"})
public class ContentPage {

    // Unlike the other fields it carries no JsonProperty annotation; it is set and read through
    // the plain accessors below.
    private Channel2 channel;

    @JsonProperty("page")
    private PageCursor page;
    @JsonProperty("videos")
    private List<Video> videos = new ArrayList<Video>();
    @JsonProperty("channels")
    private List<Channel2> channels = new ArrayList<Channel2>();
    @JsonProperty("keywords")
    private List<Channel2> keywords = new ArrayList<Channel2>();
    @JsonProperty("categories")
    private List<Category> categories = new ArrayList<Category>();

    public final Channel2 getChannel() {
        return channel;
    }

    public final void setChannel(Channel2 channel) {
        this.channel = channel;
    }

    @JsonProperty("videos")
    public final List<Video> getVideos() {
        return videos;
    }

    @JsonProperty("videos")
    public final void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    @JsonProperty("channels")
    public final List<Channel2> getChannels() {
        return channels;
    }

    @JsonProperty("channels")
    public final void setChannels(List<Channel2> channels) {
        this.channels = channels;
    }

    @JsonProperty("categories")
    public final List<Category> getCategories() {
        return categories;
    }


    // Returns the cursor as read from the page key, or null if the JSON had none.
    @JsonProperty("page")
    public final PageCursor getPage() {
        return page;
    }



}
