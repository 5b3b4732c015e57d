/*
 * Exercises channel following on FrequencyClient: single follow and unfollow, a bulk follow, and a
 * reorder, each checked by reading getSubscribedChannels through AppLauncher.first and mapping it
 * to ids with ClientGuideTest.ids. Channels are built with only an id by the channel helper, since
 * the requests need nothing else. A last test round-trips a Channel entity through an Android
 * Parcel.
 */
package com.quavarix.android.sdk.network;

import android.os.Parcel;

import com.quavarix.android.sdk.entity.Channel;
import com.quavarix.sdk.model.Channel2;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.quavarix.android.AppLauncher.client;
import static com.quavarix.android.AppLauncher.first;
import static com.quavarix.android.sdk.network.ClientGuideTest.ids;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Following channels: follow, unfollow, follow several, reorder; a followed channel in a parcel. */
@RunWith(RobolectricTestRunner.class)
public class ClientFollowingTest {

    @Test
    public void followsAndUnfollowsAChannel() {
        FrequencyClient client = client();
        Channel2 channel = channel("103");
        // assertSame requires follow and unfollow to emit the very instance passed in, not a copy
        // built from the reply.
        assertSame(channel, first(client.followChannel(channel)));
        assertEquals(Arrays.asList("103"), ids(first(client.getSubscribedChannels())));
        assertSame(channel, first(client.unfollowChannel(channel)));
        assertEquals(Collections.emptyList(), ids(first(client.getSubscribedChannels())));
    }

    @Test
    public void followsSeveralAndReorders() {
        FrequencyClient client = client();
        // Of the four ids sent, the list afterwards holds three in this order, with "4-106" listed
        // as "106" and "7-107" absent; the assertion fixes that result.
        first(client.followChannels(Arrays.asList(channel("104"), channel("4-106"), channel("7-107"), channel("101"))));
        List<Channel2> following = first(client.getSubscribedChannels());
        assertEquals(Arrays.asList("104", "106", "101"), ids(following));
        // The list is reversed in place and sent back whole, so the server's order must then match
        // it: 101, 106, 104.
        Collections.reverse(following);
        first(client.reorderChannels(following));
        assertEquals(Arrays.asList("101", "106", "104"), ids(first(client.getSubscribedChannels())));
    }

    @Test
    public void aFollowedChannelKeepsItsMembersThroughAParcel() throws Exception {
        // The Channel is built from JSON holding only members, so the round trip tests that field
        // alone.
        Channel channel = new ObjectMapper().readValue("{\"members\":[\"u1\",\"u2\"]}", Channel.class);
        Parcel parcel = Parcel.obtain();
        channel.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        assertArrayEquals(new String[] {"u1", "u2"}, Channel.CREATOR.createFromParcel(parcel).getMembers());
    }

    private static Channel2 channel(String id) {
        Channel2 channel = new Channel2();
        channel.setChannelId(id);
        return channel;
    }
}
