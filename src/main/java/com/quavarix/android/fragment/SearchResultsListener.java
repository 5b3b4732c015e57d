package com.quavarix.android.fragment;

import java.util.List;

import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.Video;

/**
 * Events raised by the search results to the hosting activity.
 */
public interface SearchResultsListener {

  /**
   * Handles selection of a post item in results.
   *
   * @param post
   *     selected post item
   */
  public void onPostSelected(Video post, List<Video> posts, Channel2 channel);

  /**
   * Handles selection of a channel item in results.
   *
   * @param channel
   *     selected channel item
   */
  public void onChannelSelected(Channel2 channel);
}
