package com.quavarix.sdk.api;

import com.quavarix.sdk.model.UserAccount;
import com.quavarix.sdk.model.Video;
import com.quavarix.sdk.webservice.Endpoint;
import com.quavarix.sdk.webservice.Method;
import com.quavarix.sdk.webservice.Request;
import com.quavarix.sdk.webservice.Response;
import com.quavarix.sdk.webservice.WebService;

/*************************************************************
 * Allows interactions with the analytics platform.
 *************************************************************/
public class Player {
    /**
     * Eagerly created when the class loads, so constructing it makes a network call to fetch the
     * account.
     */
    static Player instance = new Player();
    /**
     * Holds the text "null" until init runs; it is static, so every instance shares the last
     * fetched id.
     */
    static String userId = "null";

    private Player()
    {
        // Fetches the account at construction; a failure here happens during class initialisation.
        init();
    }

    /**********************************
     * Forces singleton of Player object
     *
     * @return The instance of the Player.
     **********************************/
    public  static Player getInstance()
    {
        return instance;
    }

    /**
     * Public, so it can be called again to refresh userId, for example after a different account
     * signs in.
     */
    public void init()
    {
        // Get the userId
        UserAccount account = Users.getAccount();
        // getAccount must return a non-null account, or this line throws.
        userId = account.getAccountId();
    }

    /**********************************************************
     * Verifies the current user to send statistics against.
     *
     * @param video The Video to track statistics about.
     **********************************************************/
    public void trackVideoStarted(Video video)
    {
        // Sends the same "start" event as trackVideoStartInitiated; the server cannot tell the two
        // apart.
        trackPlayerActivity(video, userId, "start");
    }

    /**********************************************************
     * Verifies the current user to send statistics against,and
     * start tracking statistics about the given video.
     *
     * param video The Video to track statistics about.
     **********************************************************/
    public void trackVideoStartInitiated(Video video)
    {
        // Sends the same "start" event as trackVideoStarted.
        trackPlayerActivity(video, userId, "start");
    }

    /**********************************************************
     * Finishes tracking statistics about the given video.
     *
     * @param video The Video to track statistics about.
     **********************************************************/
    public void trackVideoWatched(Video video)
    {
        // Posted to the "watch" path of the player endpoint.
        trackPlayerActivity(video, userId, "watch");
    }

    /**********************************************************
     * Calculates the number of seconds of a video must be
     * watched in order for the watched to register.
     *
     * @return The number of seconds to watch in order to
     * register a video as watched.
     **********************************************************/
    public int getWatchThreshold() {
        Request request = new Request();

        WebService ws = WebService.getInstance();

        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.PLAYER);
        request.setPath("watch");

        Response response = ws.performRequest(request);
        // Decoded as a primitive int, so a missing or non-numeric body cannot be reported as null.
        return ws.decodeObject(response.getInputStream(), Integer.TYPE);
    }

    /**********************************************************
     * Tracks the video that did not play due an error.
     *
     * @param video The Video to track.
     **********************************************************/
    public void trackVideoError(Video video)
    {

    }

    /**********************************************************
     * Tracks a player event as occurring at the current time
     * by making a server request.
     *
     * @param video  The video the event occurred against.
     * @param type The type of event that occurred.
     **********************************************************/
    private void trackPlayerActivity(Video video, String userId, String type)
    {
        Request request = new Request();
        // The event type is the last segment of the path, and the body identifies the user and the
        // video.
        request.setMethod(Method.POST);
        request.setEndpoint(Endpoint.PLAYER);
        request.setPath(type);

        // The Player reference is held on the event but carries no JSON annotation.
        PlayerEvent playerEvent = new PlayerEvent(this);
        playerEvent.setVideo(video);
        playerEvent.setUserId(userId);

        // Posted without reading the response, so failures are not reported to callers.
        request.setData(playerEvent);
        WebService.getInstance().performRequest(request);
    }
}
