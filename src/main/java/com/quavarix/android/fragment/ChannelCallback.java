/*
 * Contract for receiving one Channel2 each time an implementer is notified of a channel event.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

public interface ChannelCallback {
	void onChannelEvent(Channel2 channel);
}
