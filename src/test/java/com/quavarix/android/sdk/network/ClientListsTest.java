/*
 * Checks the favorites and watch-later lists on FrequencyClient, each request read with
 * AppLauncher.first. Videos are built with only an id by the video helper, and the titles asserted
 * come back from the server, not from the request.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.quavarix.android.AppLauncher.client;
import static com.quavarix.android.AppLauncher.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The favorites and watch-later lists. */
@RunWith(RobolectricTestRunner.class)
public class ClientListsTest {

    @Test
    public void addsListsAndRemovesAFavorite() {
        FrequencyClient client = client();
        // Only the id is sent; the title checked next is filled in by the server.
        first(client.addFavorite(video("1001")));
        assertEquals("Inside a Chip Factory", first(client.getFavoriteVideos()).get(0).getTitle());
        assertTrue(first(client.isFavorite("1001")));
        first(client.removeFavorite(video("1001")));
        assertFalse(first(client.isFavorite("1001")));
    }

    @Test
    public void addsListsAndRemovesAVideoToWatchLater() {
        FrequencyClient client = client();
        first(client.saveVideo(video("1201")));
        List<Video> saved = first(client.getSavedVideos());
        assertEquals("1201", saved.get(0).getVideoId());
        // Saved videos come back with their channel attached.
        assertEquals("Indie Sessions", saved.get(0).getChannel().getTitle());
        first(client.removeSavedVideo(video("1201")));
        // toList answers only when the stream completes
        assertTrue(first(client.getSavedVideos().toList()).get(0).isEmpty());
    }

    private static Video video(String id) {
        Video video = new Video();
        video.setVideoId(id);
        return video;
    }
}
