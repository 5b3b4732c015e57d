/*
 * Event wrapping a single Channel2 in a public field set at construction.
 */
package com.quavarix.android.event;

import com.quavarix.sdk.model.Channel2;

public class ChannelAddedEvent extends Event {
  public Channel2 channel;
  
  public ChannelAddedEvent(final Channel2 channel) {
    this.channel = channel;
  }
}
