/*
 * Describes a refresh of the followed channel list, optionally compared by channel id against the
 * previous list. The two-list constructor copies the new list, then computeDeltaChanges fills
 * added and removed. added maps each new channel's position in the new list; removed holds old
 * channels whose id is gone. changed is true for any such delta, or when the lists differ, as with
 * a reorder. The one-list constructor marks changed with empty deltas.
 */
package com.quavarix.android.event;

import com.quavarix.android.immutable.ImmutableList;
import com.quavarix.android.immutable.ImmutableMap;
import com.quavarix.android.immutable.ImmutableSet;
import com.quavarix.android.immutable.ImmutableSortedMap;
import com.quavarix.sdk.model.Channel2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FollowingRefreshedEvent extends Event {

  private static final String TAG = "Frequency/FollowingRefreshedEvent";
  
  public List<Channel2> channels = ImmutableList.of();  //the full list of channels
  public Map<Integer, Channel2> added = ImmutableMap.of();  //position:new channel
  public Set<Channel2> removed = ImmutableSet.of();
  public boolean changed = false; //true if the following list changed

  public FollowingRefreshedEvent(final List<Channel2> followingChannels) {
    changed = true;
    channels = ImmutableList.copyOf(followingChannels);
  }

  public FollowingRefreshedEvent(final List<Channel2> followingChannels,
                                 final List<Channel2> oldFollowing) {
    channels = ImmutableList.copyOf(followingChannels);
    computeDeltaChanges(followingChannels, oldFollowing);
    // Example: old [A, B] and new [B, A] give no additions or removals, but the lists differ, so
    // changed is true.
    changed = (added.size() > 0 || removed.size() > 0) ||
        !followingChannels.equals(oldFollowing);
  }

  /**
   * Both lists must be non-null; an empty old list marks every new channel as added at its index.
   * Example: old [A, B, C] and new [B, D] give added {1: D} and removed {A, C}.
   */
  private void computeDeltaChanges(final List<Channel2> followingChannels,
                                   final List<Channel2> oldFollowing) {
    Map<Integer, Channel2> newAdded = new HashMap<Integer, Channel2>();
    Set<Channel2> newRemoved = new HashSet<Channel2>();

    Map<String, Channel2> followingMap = computeMap(followingChannels);
    Map<String, Channel2> oldMap = computeMap(oldFollowing);

    for (int i = 0; i < followingChannels.size(); i++) {
      Channel2 channel = followingChannels.get(i);
      if (!oldMap.containsKey(channel.getChannelId())) {
        newAdded.put(i, channel);
      }
    }

    for (Channel2 channel : oldFollowing) {
      if (!followingMap.containsKey(channel.getChannelId())) {
        newRemoved.add(channel);
      }
    }

    added = ImmutableSortedMap.copyOf(newAdded);
    removed = ImmutableSet.copyOf(newRemoved);
  }

  /**
   * Keys by channel id, so for duplicate ids the later channel replaces the earlier one.
   */
  private Map<String, Channel2> computeMap(final List<Channel2> channels) {
    Map<String, Channel2> map = new HashMap<String, Channel2>(channels.size());
    for (Channel2 channel : channels) {
      map.put(channel.getChannelId(), channel);
    }
    return map;
  }

  public String description() {
    StringBuilder description = new StringBuilder();
    description.append("FollowingRefreshedEvent\n");
    description.append("Changed = ").append(changed).append("\n");
    description.append("Removed(" + removed.size() + ") = ");
    for (Channel2 channel : removed) {
      description.append(channel.getTitle()).append(",");
    }
    description.append("\nAdded(" + added.size() + ") = ");
    for (Integer key : added.keySet()) {
      description.append(added.get(key).getTitle() + "(" + key + ")").append(",");
    }
    return description.toString();
  }
}
