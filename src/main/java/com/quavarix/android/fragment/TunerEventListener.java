/*
 * Callbacks the tuner uses to report a channel selection and a finished channel-list load.
 */
package com.quavarix.android.fragment;

import java.util.List;

import com.quavarix.sdk.model.Channel2;

public interface TunerEventListener {

	public void onChannelSelected(Channel2 channel, int channelPosition,
			boolean forceSelect);

	public void onChannelsLoaded(List<Channel2> channels);

}
