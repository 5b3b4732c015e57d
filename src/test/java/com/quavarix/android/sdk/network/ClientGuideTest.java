/*
 * Checks the guide requests on FrequencyClient against the test server's data, each answer read
 * with AppLauncher.first. Paging works by asking once with an empty or null PageCursor, then
 * taking the cursor from the returned page, clearing its page mark and asking again until the page
 * carries no cursor. The static ids helper turns channel lists into ids in order and is shared
 * with ClientFollowingTest.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ChannelFeed;
import com.quavarix.sdk.model.ContentPage;
import com.quavarix.sdk.model.PageCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.quavarix.android.AppLauncher.client;
import static com.quavarix.android.AppLauncher.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The guide: categories, a category's channels, a channel's videos page by page, search, deep links. */
@RunWith(RobolectricTestRunner.class)
public class ClientGuideTest {

    @Test
    public void listsTheCategoriesAndACategorysChannels() {
        FrequencyClient client = client();
        List<Category> categories = first(client.getCategories());
        assertEquals("Featured", categories.get(0).getTitle());
        // In the server's data the fifth category, index 4, is News.
        Category news = categories.get(4);
        assertEquals("News", news.getTitle());
        assertEquals(Arrays.asList("101", "102", "104"), ids(first(client.getCategoryChannels(news))));
    }

    @Test
    public void pagesThroughAChannelsVideos() {
        FrequencyClient client = client();
        Channel2 channel = new Channel2();
        channel.setChannelId("102");
        // The first page holds 12 videos starting at 1001; the next line shows a null cursor gets
        // the same first page.
        ContentPage page = first(client.getChannelVideos(channel, new PageCursor()));
        assertEquals(12, page.getVideos().size());
        assertEquals("1001", page.getVideos().get(0).getVideoId());
        assertEquals("1001", first(client.getChannelVideos(channel, null)).getVideos().get(0).getVideoId());
        // as PostListFragment.loadMore asks for the next page
        PageCursor pager = page.getPage();
        pager.clearPageMark();
        // Continuing from the cleared cursor gives the rest: 3 videos starting at 1013, 15 in all.
        ContentPage next = first(client.getChannelVideos(channel, pager));
        assertEquals("1013", next.getVideos().get(0).getVideoId());
        assertEquals(3, next.getVideos().size());
        // A null cursor on a page marks the last page.
        assertNull(next.getPage());
    }

    @Test
    public void searchesVideosAndChannels() {
        FrequencyClient client = client();
        // The query holds spaces and an ampersand, so it must be encoded to reach the server
        // whole.
        ContentPage videos = first(client.search("video", "cats & dogs", new PageCursor()));
        assertEquals("1002", videos.getVideos().get(0).getVideoId());
        ContentPage channels = first(client.search("channel", "tech", new PageCursor()));
        assertEquals(Arrays.asList("102"), ids(channels.getChannels()));
    }

    @Test
    public void answersEndTheirStreams() {
        FrequencyClient client = client();
        // toList answers only when the stream completes
        assertEquals(1, first(client.search("video", "cats & dogs", new PageCursor()).toList()).size());
        assertEquals(1, first(client.getCategoryChannels(first(client.getCategories()).get(4)).toList()).size());
    }

    @Test
    public void parsesADeepLink() {
        // The deep link resolves to a feed holding both the video's channel and its videos.
        ChannelFeed feed = first(client().parseDeepLink("frequency://video/1401"));
        assertEquals("105", feed.getChannel().getChannelId());
        assertEquals("Derby Day Highlights", feed.getVideos().get(0).getTitle());
    }

    static List<String> ids(List<Channel2> channels) {
        // Keeps input order, so callers can assert on order; an empty input gives an empty list.
        List<String> ids = new ArrayList<String>();
        for (Channel2 channel : channels)
            ids.add(channel.getChannelId());
        return ids;
    }
}
