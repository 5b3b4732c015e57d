/*
 * Orders channels for the fragment's current sort option, which is read at every comparison. NEW
 * sorts by last update, newest first; A - Z sorts titles ascending; POPULAR sorts popularity
 * ascending, for example 5 against 3 gives 2, putting 5 after 3. Any other option compares every
 * pair as equal, and the stable Collections.sort then keeps the existing order.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

import java.util.Comparator;

final class ChannelSortComparator implements Comparator<Channel2> {
    private final BaseChannelListFragment fragment;

    ChannelSortComparator(BaseChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Channel2 channel1, Channel2 channel2) {
        int value = 0;
        if (fragment.sortOption.equals(BaseChannelListFragment.newSort)) {
            value = channel2.getLastUpdated().compareTo(channel1.getLastUpdated());
        } else if (fragment.sortOption.equals(BaseChannelListFragment.alphaSort)) {
            value = channel1.getTitle().compareTo(channel2.getTitle());
        } else if (fragment.sortOption.equals(BaseChannelListFragment.popularSort)) {
            value = channel1.getPopularity() - channel2.getPopularity();
        }
        return value;
    }
}
