package com.quavarix.sdk.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.quavarix.sdk.model.Video;

/**********************************
 * The Hold object for sending Player statistics to the server
 **********************************/
final class PlayerEvent {

    // Constructor for a PlayerEvent
    PlayerEvent(Player player)
    {
        this.player = player;
    }
    /**
     * Serialised under the key user_unique_id.
     */
    @JsonProperty("user_unique_id")
    private String userId;            // The unique identifier of the user whose account the statistial event occurred in.

    /**
     * The whole Video object is serialised under "video".
     */
    @JsonProperty("video")
    private Video video;        // The video the statistical event occurred at.

    /**
     * Holds the Player that created the event; nothing in this class reads it.
     */
    final Player player;

    /**********************************
     * Sets the user id
     * @param userId - User ID
     **********************************/
    public final void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**********************************
     * Sets the video the statistical event occurred at.
     * @param video The video the event occured at
     **********************************/
    public final void setVideo(Video video)
    {
        this.video = video;
    }

}
