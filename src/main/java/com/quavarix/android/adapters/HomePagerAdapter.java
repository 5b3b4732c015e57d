/*
 * Pages through channels, one CardFragment per channel, reading the list by reference so the page
 * count follows the caller's list. FragmentPagerAdapter calls getItem only when no fragment exists
 * yet for a position. Each new fragment receives the channel at that position and the adapter's
 * listener.
 */
package com.quavarix.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavarix.android.fragment.CardFragment;
import com.quavarix.android.fragment.CardListener;
import com.quavarix.sdk.model.Channel2;

import java.util.List;

public final class HomePagerAdapter extends FragmentPagerAdapter {
    private List<Channel2> channels;
    private CardListener listener;

    public HomePagerAdapter(FragmentManager fm, List<Channel2> channels) {
        super(fm);
        this.channels = channels;
    }

    public final int getCount() {
        return this.channels.size();
    }

    public final Fragment getItem(int position) {
        CardFragment fragment = CardFragment.newInstance(this.channels.get(position));
        fragment.setListener(this.listener);
        return fragment;
    }
}
