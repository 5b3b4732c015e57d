package com.quavarix.sdk.api;

import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ContentPage;
import com.quavarix.sdk.model.PageCursor;
import com.quavarix.sdk.model.Video;
import com.quavarix.sdk.webservice.Endpoint;
import com.quavarix.sdk.webservice.Method;
import com.quavarix.sdk.webservice.Request;
import com.quavarix.sdk.webservice.Response;
import com.quavarix.sdk.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*****************************************************************************************
 * Allows interaction with the content guide on the service.
 *****************************************************************************************/
public class Guide {

    /***************************************************************************************
     * Enumeration of the sort options for retrieving videos.
     ***************************************************************************************/
    public enum Sort
    {
        /**
         * This value is sent as the sort parameter only if a caller bypasses the DEFAULT check;
         * the video and search methods map DEFAULT to null so no sort parameter is sent.
         */
        DEFAULT("defaut"),
        ALPHA("alpha"),
        NEWEST("newest"),
        POPULAR("popular");

        /**
         * Holds the wire value sent to the service; it hides Enum.name() only through field
         * access, so sort.name and sort.name() are different strings.
         */
        public final String name;

        private Sort(String name) {
            this.name = name ;
        }
    }

    /***************************************************************************************
     * Enumeration of the format options for retrieving videos.
     ***************************************************************************************/
    public enum VideoFormat
    {
        /**
         * The video and search methods map ALL to null, so no media_type parameter is sent and
         * every format is returned.
         */
        ALL("all"),
        HLS("hls"),
        H264("h264"),
        HTLM5("html5");

        /**
         * Wire value sent as media_type; field access gives this string, while name() gives the
         * constant's Java name.
         */
        public final String name;

        private VideoFormat(String name) {
            this.name = name ;
        }
    }

    /*************************************************************************************************************
     * Gets the top-level categories of videos and channels available on the website, first page only.
     *
     * @return An ArrayList of Category objects found in the first pageCursor of query.
     *************************************************************************************************************/
    public static List<Category> getCategories()
    {
        // Fixed page size of 30 with no cursor, so paging information from the response is
        // discarded.
        return getCategories(30, null);
    }

    /**********************************************************************************************
     * Gets the top-level categories of videos and channels available on the website
     * listed by page number and number of categories included.
     *
     * @param pageSize The maximum number of categories to retrieve per pageCursor.
     * @return An ArrayList of Category objects found on the pageNumber of query.
     **********************************************************************************************/
    public static List<Category> getCategories(int pageSize, PageCursor pageCursor)
    {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.CATEGORIES);
        Map<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put("page_size", String.valueOf(pageSize));
        requiredParams.put("page_offset", pageCursor != null ? pageCursor.getPageOffset() : null);
        request.setData(requiredParams);

        // Send the request
        Response response = ws.performRequest(request);
        // Category listings come wrapped in a ContentPage so that the paging block can travel with
        // the results.
        ContentPage page = ws.decodeObject(response.getInputStream(), ContentPage.class);

        // Read in the pageCursor information if we have a pageCursor to put it into
        if(pageCursor != null && page.getPage() != null)
            pageCursor.copyFrom(page.getPage());

        // Return the results
        return page.getCategories();
    }

    /*******************************************************************************************************
     * Gets sub-categories for the given category of videos and channels available on the website.
     *
     * @param categoryId The id of parent category you wish to get the children of
     * @return An ArrayList of Category objects found in query.
     *******************************************************************************************************/
    public static List<Category> getChildCategories(String categoryId)
    {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.CATEGORIES);
        // categoryId is concatenated into the path as given; a null id becomes the literal text
        // "null/children".
        request.setPath(categoryId + "/children");

        // Send the request
        Response response = ws.performRequest(request);

        // Return the results
        return ws.decodeList(response.getInputStream(), Category.class);
    }


    /********************************************************
     * Gets the channel found by channelId.
     *
     * @param channelId The id of the channel to find.
     * @return The channel matching the search term.
     ********************************************************/
    public static Channel2 getChannel(String channelId)
    {
        return getChannel(channelId, false);
    }

    /***************************************************************************************************
     * Gets the channel found by channelId, with channelIds for the related channels, or populated related channels.
     *
     * @param channelId The id of the channel to find.
     * @param populateRelated Whether or not to populate the related channels.
     * @return The channel matching the search term.
     ***************************************************************************************************/
    public static Channel2 getChannel(String channelId, boolean populateRelated)
    {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.CHANNELS);
        request.setPath(channelId);
        Map<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put("populate_related", String.valueOf(populateRelated));
        request.setData(requiredParams);

        // Send the request
        Response response = ws.performRequest(request);

        // Return the results
        return ws.decodeObject(response.getInputStream(), Channel2.class);
    }

    /**********************************************************************************************************
     * Gets a list of the channels from the service for the specified category on the firt pageCursor.
     *
     * @param category The category to load the channels for.
     * @param pageSize  The maximum number of results to return.
     * @return An ArrayList of Channel objects matching the search criteria.
     **********************************************************************************************************/
    public static List<Channel2> getChannels(Category category, int pageSize, PageCursor pageCursor)
    {
        // category must be non-null, because its id is read before any request is made.
        return getChannels(category.getCategoryId(), pageSize, pageCursor, null);
    }


    /*********************************************************************************************
     * Gets the featured channels from the service for the currently logged in account.
     *
     * @return An ArrayList of Channel objects matching the search criteria.
     *********************************************************************************************/
    public static List<Channel2> getFeaturedChannels()
    {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.CHANNELS);
        // "featured" is a fixed path under the channels endpoint and takes no paging parameters.
        request.setPath("featured");

        // Send the request
        Response response = ws.performRequest(request);

        // Return the results
        return ws.decodeList(response.getInputStream(), Channel2.class);
    }

    /**
     * Shared body for fixed sub-paths under the channels endpoint, such as "trending"; the
     * response is decoded as a bare list, not a ContentPage.
     */
    private static List<Channel2> getSpecialChannels(String last_path_section)
    {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.CHANNELS);
        request.setPath(last_path_section);

        // Send the request
        Response response = ws.performRequest(request);

        // Return the results
        return ws.decodeList(response.getInputStream(), Channel2.class);
    }

    /**********************************************************************************************
     * Gets a list of channels that are suggested as more trending then popular channels
     * for the current account.
     *
     * @return An ArrayList of Channel objects matching the search criteria.
     **********************************************************************************************/
    public static List<Channel2> getTrendingChannels()
    {
        return getSpecialChannels("trending");
    }

    /**********************************************************************************************************
     * Gets a list of the channels from the service for the specified category on the given pageCursor.
     *
     * @param category The category for which to retreive channels.
     * @param pageSize  The maximum number of channels to load at a time.
     * @param region The region to filter the channels by.
     * @return An ArrayList of Channel objects that match the criteria.
     **********************************************************************************************************/
    public static List<Channel2> getChannels(Category category, int pageSize, PageCursor pageCursor, String region)
    {
        // Passes the category id so the call resolves to the private String overload; passing the
        // Category itself would recurse into this method.
        return getChannels(category.getCategoryId(), pageSize,
                pageCursor, region);
    }

    /**********************************************************************************
     * Gets the next pageCursor of the given channel
     *
     * @param pageCursor The PageCursor of the previous result
     * @return An ArrayList of Channel objects that match the criteria.
     **********************************************************************************/
    public static List<Channel2> getChannelsNext(PageCursor pageCursor)
    {
        // Send the request
        ContentPage page = getChannels(pageCursor.getBaseId(), pageCursor.getPageSize(),
                pageCursor.getPageOffset(), null);

        // Read the pageCursor information
        if(page.getPage() != null)
            pageCursor.copyFrom(page.getPage());

        // The cursor is advanced before returning, so calling this again fetches the page after
        // this one. The cursor must be non-null; the last page carries no paging block.
        return page.getChannels();
    }

    /******************************************************************************************************
     * Private method for searching for channels internally where searchTerm can be the category id or null
     ******************************************************************************************************/
    private static List<Channel2> getChannels(String searchTerm, int pageSize, PageCursor pageCursor, String region)
    {
        // Send the request
        ContentPage page = getChannels(searchTerm, pageSize,
                pageCursor != null ? pageCursor.getPageOffset() : null, region);

        // Read in the pageCursor info
        if(pageCursor != null && page.getPage() != null)
            pageCursor.copyFrom(page.getPage());

        // Return the parsed content
        return page.getChannels();
    }

    /******************************************************************************************************
     * Private method for searching for channels internally where searchTerm can be the category id or null
     ******************************************************************************************************/
    private static ContentPage getChannels(String searchTerm, int pageSize, String pageOffset, String region)
    {
        // Channels for a category live under the categories endpoint as <categoryId>/channels.
        WebService ws = WebService.getInstance();

        // Fill in a request packet
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.CATEGORIES);
        request.setPath(searchTerm + "/channels");
        // Null values are put into the map for absent offset or region; how a null entry is
        // encoded depends on Request.setData.
        Map<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put("page_size", String.valueOf(pageSize));
        requiredParams.put("page_offset", pageOffset);
        requiredParams.put("region", region);

        request.setData(requiredParams);

        // Send the request
        Response response = ws.performRequest(request);

        // Returns the whole page so callers can read both the channel list and the paging block.
        return  ws.decodeObject(response.getInputStream(), ContentPage.class);
    }

    /*****************************************************************************************
     * Gets the video found by videoId.
     *
     * @param videoId The id of the video to find.
     * @return The Video found that matches the input id.
     *****************************************************************************************/
    public static Video getVideo(String videoId)
    {
        WebService ws = WebService.getInstance();

        // Create the request
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.VIDEOS);
        request.setPath(videoId);

        // Send the request
        Response response = ws.performRequest(request);
        // A GET by id, with no paging or format filtering.
        // Return the results
        return ws.decodeObject(response.getInputStream(), Video.class);
    }

    /*****************************************************************
     * Gets the next pageCursor of the given list of videos
     *
     * @param pageCursor The pageCursor of the previous result
     * @return An ArrayList of Video objects that match the criteria.
     *****************************************************************/
    public static List<Video> getVideosNext(PageCursor pageCursor)
    {
        // Send the request
        ContentPage page = getVideos(pageCursor.getBaseId(), pageCursor.getPageSize(),
                pageCursor.getPageOffset(), null, null, null);

        // Read the pageCursor information
        if(page.getPage() != null)
            pageCursor.copyFrom(page.getPage());

        // Return the results
        return page.getVideos();
    }

    /********************************************************************
     * Gets the previous pageCursor of the given list of vidoes
     *
     * @param pageCursor The PageCursor of the PageCursor vidoes
     * @return An ArrayList of Video objects that match the criteria.
     ********************************************************************/
    public static List<Video> getVideosPrev(PageCursor pageCursor)
    {
        // Send the request
        ContentPage page = getVideos(pageCursor.getBaseId(), pageCursor.getPageSize(),
                null, pageCursor.getPageMark(), null, null);

        // Read the pageCursor information
        pageCursor.copyFrom(page.getPage());

        // Requires a non-null cursor whose response includes a paging block; copyFrom is called
        // without a null check.
        return page.getVideos();
    }

    /************************************************************************************************
     * Gets a list of videos from the service for the specified channel on the given page.
     *
     * @param channel  The channel to load the videos for.
     * @param pageSize  The maximum number of videos to load at a time.
     * @return An ArrayList of Video objects that match the criteria.
     ************************************************************************************************/
    public static List<Video> getVideos(Channel2 channel, int pageSize, PageCursor pageCursor)
    {
        // The id is read from channel, so channel must be non-null.
        return getVideos(channel.getChannelId(), pageSize,
                pageCursor, null, null);
    }

    /**********************************************************************************************
     * Gets a list of videos from the service for the specified channel on the given page.
     *
     * @param channel The channel to load the videos for.
     * @param pageSize  The maximum number of videos to load at a time.
     * @param sort      The ordering in which the result set is sorted.
     * @param format  The specific video format to retrieve.
     * @return An ArrayList of Video objects that match the criteria.
     **********************************************************************************************/
    public static List<Video> getVideos(Channel2 channel, int pageSize, PageCursor pageCursor, Sort sort, VideoFormat format)
    {
        // Null and default options are turned into absent parameters in the private overload.
        return getVideos(channel.getChannelId(), pageSize, pageCursor, sort, format);
    }

    /********************************************************************************************
     * Private method for serarching for videos internally where searchTerm can be channel id or null
     ********************************************************************************************/
    private static List<Video> getVideos(String searchTerm, int pageSize, PageCursor pageCursor, Sort sort, VideoFormat format)
    {
        // Send the request
        ContentPage page = getVideos(searchTerm, pageSize, pageCursor != null ? pageCursor.getPageOffset() : null,
                pageCursor != null ? pageCursor.getPageMark() : null, sort == null || sort == Sort.DEFAULT ? null : sort.name,
                format == null || format == VideoFormat.ALL ? null : format.name );

        // Read in the pageNumber information
        if(pageCursor != null && page.getPage() != null)
            pageCursor.copyFrom(page.getPage());

        // Return the results
        return page.getVideos();
    }

    /********************************************************************************************
     * Private method for serarching for videos internally where searchTerm can be channel id or null
     ********************************************************************************************/
    private static ContentPage getVideos(String searchTerm, int pageSize, String pageOffset, String pageMark, String sort, String format)
    {
        WebService ws = WebService.getInstance();

        // Fill in a request packet
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.CHANNELS);
        // Videos for a channel are fetched from the channels endpoint at <channelId>/videos.
        request.setPath(searchTerm + "/videos");
        Map<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put("page_size", String.valueOf(pageSize));
        // Mark and offset are sent together; the next and prev callers set only one of them to
        // choose the direction.
        requiredParams.put("page_mark", pageMark);
        requiredParams.put("page_offset", pageOffset);
        requiredParams.put("sort", sort);
        requiredParams.put("media_type", format);

        request.setData(requiredParams);

        // Send the request
        Response response = ws.performRequest(request);

        // The raw page is returned so the callers can update the cursor from it.
        return  ws.decodeObject(response.getInputStream(), ContentPage.class);
    }

}
