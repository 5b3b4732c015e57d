package com.quavarix.sdk.api;

import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.ContentPage;
import com.quavarix.sdk.model.UserAccount;
import com.quavarix.sdk.model.Video;
import com.quavarix.sdk.webservice.Endpoint;
import com.quavarix.sdk.webservice.Method;
import com.quavarix.sdk.webservice.Request;
import com.quavarix.sdk.webservice.Response;
import com.quavarix.sdk.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****************************************************************************
 * Allows interactions with the API for Users
 ***************************************************************************/
public class Users {

    /**
     * The one instance, created when the class loads. Every other member of the class is static.
     */
    static Users instance = new Users();

    // Constructor for a User
    private Users() {
    }


    public static Users getInstance() {
        return instance;
    }

    /************************************************************************
     * Gets all the Channels associated with the current account.
     *
     * @return All the Channel objects associated with the current account.
     ************************************************************************/
    public static List<Channel2> getChannels() {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.USERS);
        request.setPath("channels");

        // Send the request
        Response response = ws.performRequest(request);

        return ws.decodeList(response.getInputStream(), Channel2.class);
    }

    /*******************************************************************************
     * Add a specific Channel to the current active account
     *
     * @param channel A Channel object to add to the account.
     * @return The newly added Channel as it was created on the web service.
     **********************************************************************************/
    public static Channel2 addChannel(Channel2 channel) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.POST);
        request.setEndpoint(Endpoint.USERS);
        // The channel is identified only by id in the path; no body is sent.
        request.setPath("channels/" + channel.getChannelId());

        // Send the request
        Response response = ws.performRequest(request);

        return ws.decodeObject(response.getInputStream(), Channel2.class);
    }

    /************************************************************************
     * Removes a Channel to the current active account
     *
     * @param channel The Channel object to remove to the account.
     **********************************************************************************/
    public static void removeChannel(Channel2 channel) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.DELETE);
        request.setEndpoint(Endpoint.USERS);
        request.setPath("channels/" + channel.getChannelId());

        // Send the request
        ws.performRequest(request);
    }

    /*********************************************************************************
     * Reorder the Channels by setting the orderIndex and updating the Channel object.
     *
     * @param newChannels  The ordered list of Channel objects.
     * @return The newly re-ordered Channel list after processing on the web service.
     ********************************************************************************/
    public static List<Channel2> reorderChannels(List<Channel2> newChannels) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.PUT);
        request.setEndpoint(Endpoint.USERS);
        request.setPath("channels/order");
        // The list order is sent as the new order; the server's returned list is the authoritative
        // one.
        request.setData(newChannels);

        // Send the request
        Response response = ws.performRequest(request);

        return ws.decodeList(response.getInputStream(), Channel2.class);
    }

    /***********************************************************************************************
     * Gets all the videos listed for the given parameter.
     *
     * @param listName Name of list or information to retrive videos for
     *                 i.e. favorites, save
     * @return An ArrayList of Video objects matching the generic criteria.
     *********************************************************************************************/
    private static List<Video> getListVideos(String listName) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.USERS);
        // The list name picks the collection, for example "favorites" gives favorites/videos.
        request.setPath(listName + "/videos");

        // Send the request
        Response response = ws.performRequest(request);
        // The list is wrapped in a ContentPage; paging information is discarded.
        // Return the results
        return ws.decodeObject(response.getInputStream(), ContentPage.class).getVideos();
    }

    /*************************************************************************************
     * Save a specific Video to the given list
     *
     * @param video Video to save
     * @param listName For which list information
     * @return The saved Video.
     *************************************************************************************/
    private static Video saveVideo(Video video, String listName) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.POST);
        request.setEndpoint(Endpoint.USERS);
        // Builds <list>/videos/<videoId>; video must be non-null.
        request.setPath(listName + "/videos" + "/" + video.getVideoId());

        // Send the request
        Response response = ws.performRequest(request);

        return ws.decodeObject(response.getInputStream(), Video.class);
    }
    /********************************************************************************************
     * Removes a Video from the list by videoId.
     *
     * @param video Video to remove
     ********************************************************************************************/
    private static void removeSavedVideo(Video video, String listName) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.DELETE);
        request.setEndpoint(Endpoint.USERS);
        request.setPath(listName + "/videos" + "/" + video.getVideoId());

        // Send the request
        ws.performRequest(request);
    }



    // Fevorites Calls
    // ===============

    /***********************************************************************************************
     * Gets all the videos listed for the Favorites list on the current active account.
     *
     * @return An ArrayList of Video objects matching the favorites criteria.
     *********************************************************************************************/
    public static List<Video> getFavorites() {
        return getListVideos("favorites");
    }

    /*************************************************************************************
     * Saves a specific Video to the Favorites list on the current active account.
     *
     * @param video Video to save
     * @return The saved Video.
     *************************************************************************************/
    public static Video addFavorites(Video video) {
        return saveVideo(video, "favorites");
    }

    /********************************************************************************************
     * Removes a Video from the list by videlId.
     *
     * @param video Video to remove
     ********************************************************************************************/
    public static void removeFavorites(Video video) {
        removeSavedVideo(video, "favorites");
    }

    // Saved Calls
    // ===============

    /***********************************************************************************************
     * Gets all the videos listed for the Save list on the current active account.
     *
     * @return An ArrayList of Video objects matching the save criteria.
     *********************************************************************************************/
    public static List<Video> getSaved() {
        return getListVideos("save");
    }

    /*************************************************************************************
     * Saves a specific Video to the save list on the current active account.
     *
     * @param video Video to save
     * @return The saved Video.
     *************************************************************************************/
    public static Video addSaved(Video video) {
        return saveVideo(video, "save");
    }

    /********************************************************************************************
     * Removes a Video from the list by videlId.
     *
     * @param video Video to remove
     ********************************************************************************************/
    public static void removeSaved(Video video) {
        removeSavedVideo(video, "save");
    }

    // Video Calls
    // ===============

    /***************************************************************************
     * Likes a specific Video.
     *
     * @param video Video object containing the userLikes field.
     * @return The resulting Video object after like post.
     ***************************************************************************/
    public static Video likeVideo(Video video) {
        Request request = new Request();
        request.setMethod(Method.POST);
        request.setEndpoint(Endpoint.USERS);
        request.setPath("like");
        // The whole Video, including its like state, is sent as the body.
        request.setData(video);

        WebService ws = WebService.getInstance();
        Response response = ws.performRequest(request);
        return ws.decodeObject(response.getInputStream(), Video.class);
    }

    // Account Calls
    // ===============

    /**************************************************************************************
     * Manages all the user account requests with a given operation and parameter packet.
     *
     * @param operation The HTTP method to send the request with.
     * @param account Supplied if neccissary to perform the given operation.
     * @return The account returned by the web service.
     **************************************************************************************/
    private static UserAccount manageUserAccount(UserAccount account, Method operation) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(operation);
        request.setEndpoint(Endpoint.USERS);
        // A GET sends no body; PUT and POST send the account.
        if (account != null)
            request.setData(account);

        // Send the request
        Response response = ws.performRequest(request);
        // The passed-in account is replaced by the server's version; the caller's object is not
        // changed.
        account = ws.decodeObject(response.getInputStream(), UserAccount.class);
        return account;
    }


    /*****************************************************************
     * Gets information for the current active account.
     *
     * @return A UserAccount object with all information populated.
     ****************************************************************/
    public static UserAccount getAccount() {
        // Called from Player's constructor, so it runs when the Player class is first loaded.
        return manageUserAccount(null, Method.GET);
    }


    /********************************************************************************
     * Updates the information for the current active account.
     *
     * @return A new User object with the parameters specified in updatedAccount.
     *******************************************************************************/
    public static UserAccount updateUserAccount(UserAccount updatedAccount) {
        return manageUserAccount(updatedAccount, Method.PUT);
    }

    /************************************************************************************
     * Create a new User account and update the current active account to the new account.
     *
     * @return A new User object created by the given information.
     ************************************************************************************/
    public static UserAccount createUserAccount(UserAccount newAccount) {
        return manageUserAccount(newAccount, Method.POST);
    }

    // Social Connection Calls
    // ================================

    /*************************************************************************************************************************************
     * Makes a connection to a user
     *
     * @param type The connection type being made
     * @param token The connection token
     * @param secret The connection secret
     * @return The newly created Connection object as it was created on the server.
     *************************************************************************************************************************************/
    private static Connection addSocialConnection(Auth.Connection type, String token, String secret, String userUniqueId) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.POST);
        request.setEndpoint(Endpoint.USERS);
        // Connections are addressed by user id rather than by the current session.
        request.setPath(userUniqueId + "/connections");

        Map<String, String> data = new HashMap<String, String>();
        // Sends the connection type's name field as connection_id.
        data.put("connection_id", type.name);
        data.put("token", token);
        data.put("secret", secret);

        request.setData(data);

        Response response = ws.performRequest(request);

        return ws.decodeObject(response.getInputStream(), Connection.class);
    }

    /*************************************************************
     * Gets all connections for an account
     *
     * @param userUniqueId The users unique identifier
     * @return The ArrayList of Connection objects.
     *************************************************************/
    private static List<Connection> getSocialConnections(String userUniqueId) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.USERS);
        request.setPath(userUniqueId + "/connections");

        Response response = ws.performRequest(request);

        return ws.decodeList(response.getInputStream(), Connection.class);
    }

    /*********************************************************
     * Removes the existing connection associated with the
     * current active account.
     *
     * @param userUniqueId The users unique identifier
     * @param connectionId The ID of the connection to remove.
     *********************************************************/
    @SuppressWarnings("unused")
    private static void removeSocialConnection(String userUniqueId, String connectionId) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.DELETE);
        request.setEndpoint(Endpoint.USERS);
        // Builds <user>/connections/<connectionId>; the response is ignored.
        request.setPath(userUniqueId + "/connections" + "/" + connectionId);

        ws.performRequest(request);
    }

    /***************************************************************************
     * Transfers the specific connection to another user account on the system.
     *
     * @param userUniqueId The users unique identifier
     * @param connectionId The ID of the connection to transfer.
     * @return The re-mapped connection object after the transfer of ownership.
     **************************************************************************/
    @SuppressWarnings("unused")
    private static Connection transferSocialConnection(String userUniqueId, String connectionId) {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.PUT);
        request.setEndpoint(Endpoint.USERS);
        // The transfer is a PUT to .../transfer with no body.
        request.setPath(userUniqueId + "/connections" + "/" + connectionId + "/transfer");

        Response response = ws.performRequest(request);

        return ws.decodeObject(response.getInputStream(), Connection.class);
    }
}
