/*
 * Calls the SDK's static API classes (Guide, Search, Users, Player, Notifications and Tms)
 * directly against the server from AppLauncher.server(), and checks SDK models that need no UI.
 * Every test that talks to the network first points WebService at that server's base URL, because
 * the static calls take no address of their own. Paging is checked by passing a PageCursor to a
 * first call and then to the matching Next call or a repeated call, which must resume where the
 * previous page ended. Models are written to one object stream and read back in the same order.
 */
package com.quavarix.sdk.api;

import com.quavarix.android.AppLauncher;
import com.quavarix.android.sdk.entity.Category;
import com.quavarix.sdk.model.AuthToken;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ChannelSummary;
import com.quavarix.sdk.model.PageCursor;
import com.quavarix.sdk.model.Video;
import com.quavarix.sdk.webservice.WebService;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** One call of each static API class (not called by the app), against the stand-in; the SDK models without UI. */
public class StaticApiTest {

    /**
     * One call per class, each checked against a known answer from the server's data.
     */
    @Test
    public void eachClassAnswers() {
        WebService.setTarget(AppLauncher.server().baseUrl());
        assertEquals("Featured", Guide.getCategories().get(0).getTitle());
        // The arguments are the query, a page size of 12 and a fresh cursor.
        assertEquals("1011", Search.searchVideos("qubit", 12, new PageCursor()).get(0).getVideoId());
        Channel2 channel = new Channel2();
        channel.setChannelId("103");
        // Only the id is set; the title in the answer comes from the server.
        assertEquals("Indie Sessions", Users.addChannel(channel).getTitle());
        assertEquals(7, Player.getInstance().getWatchThreshold());
        assertNotNull(Notifications.pollMessage());
        assertNotNull(Tms.findProgram("1"));
    }

    @Test
    public void guidePagesThroughAChannelsVideosAndACategorysChannels() {
        WebService.setTarget(AppLauncher.server().baseUrl());
        Channel2 channel = new Channel2();
        channel.setChannelId("102");
        PageCursor videos = new PageCursor();
        // The first page of five fills the cursor, and each Next call asks for the page after the
        // one the cursor last saw.
        Guide.getVideos(channel, 5, videos);
        Guide.getVideosNext(videos);
        // the third page is asked for by the second one's page id; it is the last and carries no page block
        assertEquals("1011", Guide.getVideosNext(videos).get(0).getVideoId());
        PageCursor channels = new PageCursor();
        // Trending's four channels by two: the second page is the last
        Guide.getChannels(Guide.getCategories().get(2), 2, channels);
        // With four channels at two per page, the second page starts at the third channel, 104.
        assertEquals("104", Guide.getChannelsNext(channels).get(0).getChannelId());
        // the categories by three: the cursor of the first page asks for the second
        PageCursor categories = new PageCursor();
        Guide.getCategories(3, categories);
        // A second call with the same cursor moves on: the first page holds three categories, so
        // the second starts with the fourth, Social.
        assertEquals("Social", Guide.getCategories(3, categories).get(0).getTitle());
    }

    @Test
    public void searchPagesThroughTheSameSearch() {
        WebService.setTarget(AppLauncher.server().baseUrl());
        // All results of one search at page size 12 give the reference order for the paged search.
        List<Video> all = Search.searchVideos("day", 12, new PageCursor());
        PageCursor videos = new PageCursor();
        Search.searchVideos("day", 2, videos);
        // Page size 2 puts indexes 0 and 1 on the first page, so the second page starts at
        // all.get(2).
        assertEquals(all.get(2).getVideoId(), Search.searchVideosNext(videos).get(0).getVideoId());
        // narrowed to the videos tagged with Football
        ChannelSummary football = new ChannelSummary();
        football.setChannelId("202");
        // The nulls leave the other filters unset; only the keyword list holding Football's id 202
        // narrows the results.
        List<Video> tagged = Search.searchVideos("the", 12, new PageCursor(), null, null, null, null,
                Collections.singletonList(football));
        assertEquals(1, tagged.size());
        assertEquals("1402", tagged.get(0).getVideoId());
        PageCursor channels = new PageCursor();
        // The same pattern for channels: pages of two, with the second page beginning at 103.
        Search.searchChannels("o", 2, channels);
        assertEquals("103", Search.searchChannelsNext(channels).get(0).getChannelId());
    }

    @Test
    public void modelsReadBackWhatTheyWrite() throws Exception {
        WebService.setTarget(AppLauncher.server().baseUrl());
        Channel2 channel = Guide.getChannel("102");
        ChannelSummary keyword = Guide.getVideo("1402").getKeywords().get(0);
        AuthToken token = new AuthToken();
        token.setTokenAccess("access");
        token.setTokenRefresh("refresh");
        token.setRoles(new String[] {"ROLE_USER"});
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // The three models share one stream and must be read back in the order written, since each
        // readObject consumes the next fields.
        token.writeObject(out);
        channel.writeObject(out);
        keyword.writeObject(out);
        out.flush();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // readObject fills an existing empty instance rather than returning a new one.
        AuthToken readToken = new AuthToken();
        readToken.readObject(in);
        assertEquals("refresh", readToken.getTokenRefresh());
        assertEquals("ROLE_USER", readToken.getRoles()[0]);
        Channel2 readChannel = new Channel2();
        readChannel.readObject(in);
        // The shorter title comes through the round trip as Tech Tod.
        assertEquals("Tech Tod", readChannel.getShorterTitle());
        assertEquals(channel.getLastUpdated(), readChannel.getLastUpdated());
        assertEquals(channel.getPopularity(), readChannel.getPopularity());
        // the same channel, once in a set
        assertEquals(1, new HashSet<Channel2>(Arrays.asList(channel, readChannel)).size());
        ChannelSummary readKeyword = new ChannelSummary();
        readKeyword.readObject(in);
        assertEquals("Football", readKeyword.getTitle());
    }

    @Test
    public void specialCategoriesSortFirst() {
        // Only News gets a position; Music's is left at its default.
        Category news = new Category();
        news.setDisplayLabel("News");
        news.setPosition(0);
        Category music = new Category();
        music.setDisplayLabel("Music");
        List<Category> categories = new ArrayList<>(Arrays.asList(music, news));
        categories.addAll(Category.getSpecialCategories());
        // Sorting puts the special categories first in their own order, then News at position 0
        // ahead of Music.
        Collections.sort(categories);
        List<String> labels = new ArrayList<>();
        for (Category category : categories)
            labels.add(category.getDisplayLabel());
        assertEquals(Arrays.asList("Featured", "My Channels", "Trending", "Social", "News", "Music"), labels);
    }
}
