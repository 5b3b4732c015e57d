/*
 * Reacts to login, connect and disconnect events when the fragment shows the "social" category,
 * filling the list with FollowingUtil's default channels. It creates an adapter when none exists
 * and otherwise replaces the existing adapter's channels; other categories ignore the event.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.adapters.ChannelAdapter;
import com.quavarix.android.util.FollowingUtil;

import rx.util.functions.Action1;

final class SocialChannelsAction implements Action1<Object> {
    private final BaseChannelListFragment fragment;

    SocialChannelsAction(BaseChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object o) {
        if (fragment.category != null && fragment.category.getTitle().equalsIgnoreCase("social")) {
            if (fragment.getListAdapter() == null) {
                fragment.setListAdapter(new ChannelAdapter(fragment.getActivity(), FollowingUtil.getDefaultChannels(), fragment.repository));
            } else {
                ((ChannelAdapter)fragment.getListAdapter()).setChannels(FollowingUtil.getDefaultChannels());
            }
        }
    }
}
