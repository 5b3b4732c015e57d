package com.quavarix.sdk.api;

import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ChannelSummary;
import com.quavarix.sdk.model.ContentPage;
import com.quavarix.sdk.model.PageCursor;
import com.quavarix.sdk.model.Video;
import com.quavarix.sdk.webservice.Endpoint;
import com.quavarix.sdk.webservice.Method;
import com.quavarix.sdk.webservice.Request;
import com.quavarix.sdk.webservice.Response;
import com.quavarix.sdk.webservice.WebService;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/******************************************************
 * Allows interaction with search on the service.
 ******************************************************/
public class Search {

    /**************************************************************
     * Searches for channels matching the specified search term,
     * number of result per page, and the page number of results
     * to return.
     *
     * @param searchTerm The string to search all channels for.
     * @return An ArrayList of Channel objects matching the search criteria.
     **************************************************************/
    public static List<Channel2> searchChannels(String searchTerm, int pageSize,  PageCursor pageCursor)
    {
        // The cursor is dereferenced inside search, so callers must pass a non-null cursor.
        return search(SearchType.CHANNELS, searchTerm, null, pageSize,
                pageCursor, null, null, null, null).getChannels();
    }

    /**************************************************************
     * Search for the next pageCursor of channels matching the specified
     * initial search term.
     *
     * @param pageCursor The current pageCursor of information including the search
     *           term and current pageCursor numbers.
     * @return An ArrayList of Channel objects matching the search criteria.
     **************************************************************/
    public static List<Channel2> searchChannelsNext(PageCursor pageCursor)
    {
        // Increment the PageCursor Information
        pageCursor.clearPageMark();

        // Search again with the new PageCursor
        return searchChannels(pageCursor.getPageId(),
                pageCursor.getPageSize(), pageCursor);
    }

    /**************************************************************
     * Searches for channels on a previous pageCursor based on the initial search.
     *
     * @param pageCursor The pageCursor of information including the search
     *           information and the current page numbers.
     * @return An ArrayList of Channel objects matching the search criteria.
     **************************************************************/
    public static List<Channel2> searchChannelsPrev( PageCursor pageCursor)
    {
        // Increment the PageCursor Information
        pageCursor.clearPageOffset();

        // Search again with the new PageCursor
        return searchChannels(pageCursor.getPageId(),
                pageCursor.getPageSize(), pageCursor);
    }

    /**************************************************************
     * Searches for videos matching the specified search term,
     * number of result per page, and the page number of results
     * to return.
     *
     * @param searchTerm The string to search all videos for.
     * @param pageSize  The maximum number of videos to load at a time.
     * @return An ArrayList of Video objects matching the search criteria.
     **************************************************************/
    public static List<Video> searchVideos(String searchTerm, int pageSize, PageCursor pageCursor)
    {
        // Sends no sort, format or filters, so the server applies its defaults.
        return search(SearchType.VIDEOS, searchTerm, null, pageSize,
                pageCursor, null, null, null, null).getVideos();
    }

    /********************************************************************
     * Queries for and returns videos based on  the given parameters.
     *
     * @param searchTerm The string to search all videos for.
     * @param pageSize The number of result so show per pageCursor.
     * @param pageCursor The pageCursor of results to show.
     * @param sort The result ordering to return videos in.
     * @param format The format to use when retrieving videos.
     * @param categories The list of categories to reduce the search to.
     * @param channels The list of channels to reduce the search to.
     * @param keywords The list of keywords to reduce the search to.
     ********************************************************************/
    public static List<Video> searchVideos(String searchTerm, int pageSize,  PageCursor pageCursor, Guide.Sort sort,
                                      Guide.VideoFormat format, List<Category> categories,
                                          List<Channel2> channels, List<ChannelSummary> keywords)
    {

        // DEFAULT and ALL become null so their parameters are left out; the lists are joined into
        // comma-separated ids.
        return search(SearchType.VIDEOS, searchTerm, sort == null || sort == Guide.Sort.DEFAULT ? null : sort.name, pageSize,
                pageCursor, format == null || format == Guide.VideoFormat.ALL ? null :
                        format.name, listCategoryToStringOfId(categories), listChannelToStringOfId(channels), listKeywordToStringOfId(keywords)).getVideos();
    }

    /**************************************************************
     * Search for the next pageCursor of videos matching the specified
     * initial search term.
     *
     * @param pageCursor The pageCursor of information including the search
     *           information and current page numbers.
     * @return An ArrayList of Video objects matching the search criteria.
     **************************************************************/
    public static List<Video> searchVideosNext(PageCursor pageCursor)
    {
        // Increment the PageCursor Information
        pageCursor.clearPageMark();

        // Search again with the new PageCursor
        return searchVideos(pageCursor.getPageId(),
                pageCursor.getPageSize(), pageCursor,  null, null, null, null, null);
    }

    /**************************************************************
     * Search for the prev pageCursor of videos matching the specified
     * initial search term.
     *
     * @param pageCursor The pageCursor of information including the search
     *           information and current page numbers.
     * @return An ArrayList of Video objects matching the search criteria.
     **************************************************************/
    public static List<Video> searchVideosPrev( PageCursor pageCursor)
    {
        // Increment the PageCursor Information
        pageCursor.clearPageOffset();

        // Search again with the new PageCursor
        return searchVideos(pageCursor.getPageId(),
                pageCursor.getPageSize(), pageCursor, null, null, null, null, null);
    }

    /**************************************************************
     * Internal use for the public search functions.
     **************************************************************/
    private static ContentPage search(SearchType type, String searchTerm, String sort, int pageSize,
                                      PageCursor pageCursor, String format, String categories,
                                      String channels, String keywords)
    {
        // The cursor must be non-null: it is read for mark and offset before the request, and it
        // is written in the else branch.
        WebService ws = WebService.getInstance();

        // Instantialize a request packet
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.SEARCH);
        Map<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put("query", searchTerm);
        requiredParams.put("page_size", String.valueOf(pageSize));
        requiredParams.put("page_mark", pageCursor.getPageMark());
        requiredParams.put("page_offset", pageCursor.getPageOffset());
        requiredParams.put("sort", sort);
        // Id lists are sent wrapped in braces, for example "{12,34}", encoded for the url; a null
        // list leaves the parameter out.
        requiredParams.put("categories", categories != null ? URLEncoder.encode("{" + categories + "}") : null);
        requiredParams.put("channels", channels != null ? URLEncoder.encode("{" + channels + "}") : null);
        requiredParams.put("keywords", keywords != null ? URLEncoder.encode("{" + keywords + "}") : null);
        requiredParams.put("media_type", format);

        // The search type chooses the sub-path, "channel" or "video".
        request.setPath(type.path);

        request.setData(requiredParams);

        // Send the request
        Response response = ws.performRequest(request);
        ContentPage page = ws.decodeObject(response.getInputStream(), ContentPage.class);

        // Setup the pageCursor values in our PageCursor object
        if(pageCursor != null && page.getPage() != null)
            pageCursor.copyFrom(page.getPage());
        else
        {
            // Fill in the information for a pageCursor
            PageCursor searchCursor = new PageCursor();
            // The page id doubles as storage for the search term used by the Next and Prev calls.
            searchCursor.setPageId(searchTerm);
            searchCursor.setPageSize(pageSize);

            pageCursor.copyFrom(searchCursor);
        }

        // Get the results of the search
        return page;
    }

    /********************************************************************
     * Queries the TMS metadata service for TV series or movie titles
     * that relate to the id and media_type specified.
     *
     * @param id the TMS identifier for the asset to search for
     * @param format The specific video format to retrieve.
     * @return An ArrayList of Video objects that match the criteria.
     ********************************************************************/
    public static List<Video> searchRelatedVideos(String id, Channel2 channel, Guide.VideoFormat format)
    {
        WebService ws = WebService.getInstance();

        // Fill in a request packet
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.SEARCH);
        Map<String, String> requiredParams = new HashMap<String, String>();
        // id and format must be non-null. format.toString() gives the constant's Java name, such
        // as "HLS", not the lowercase wire value. The channel argument is never used.
        requiredParams.put("id", id.toString());
        requiredParams.put("media_type", format.toString());

        // Fixed path for related videos; the response is decoded as a bare list.
        request.setPath("video/tms");
        request.setData(requiredParams);

        // Send the request
        Response response = ws.performRequest(request);

        return ws.decodeList(response.getInputStream(), Video.class);
    }

    /********************************************************************
     * Queries the TMS metadata service for a TV series that relates to the
     * id and media_type specified.
     *
     * @param id the TMS identifier for the asset to search for
     * @param format The specific video format to retrieve.
     * @return An ArrayList of Channel2 objects that match the criteria.
     ********************************************************************/
    public static List<Channel2> searchRelatedChannels(String id, Channel2 channel, Guide.VideoFormat format)
    {
        WebService ws = WebService.getInstance();

        // Fill in a request packet
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.SEARCH);
        Map<String, String> requiredParams = new HashMap<String, String>();
        // As in searchRelatedVideos, this sends the enum's Java name and ignores channel.
        requiredParams.put("id", id.toString());
        requiredParams.put("media_type", format.toString());

        request.setPath("channel/tms");
        request.setData(requiredParams);

        // Send the request
        Response response = ws.performRequest(request);

        return ws.decodeList(response.getInputStream(), Channel2.class);
    }
    /****************************
     * Helper Method
     * Converts list into string for url parmaeter
     *****************************/
    private static String listCategoryToStringOfId(List<Category> categories)
    {
        // Starts as an empty string, so the first pass yields ",id1,id2" before the leading comma
        // is removed.
        String ids = new String();
        // A null or empty list gives null, which leaves the parameter off the request.
        if(categories == null || categories.size() == 0)
        {
            ids = null;
        }
        else
        {
            for (Category c : categories) {
                ids += "," + c.getCategoryId();
            }
            // Only the first comma is removed, for example ",5,7" becomes "5,7". A comma is a
            // regex literal here.
            ids = ids.replaceFirst(",", "");
        }
        return ids;
    }
    /****************************
     * Helper Method
     * Converts list into string for url parmaeter
     *****************************/
    private static String listChannelToStringOfId(List<Channel2> channels)
    {
        // Same joining scheme as for categories, using channel ids.
        String ids = new String();
        if(channels == null || channels.size() == 0)
        {
            ids = null;
        }
        else
        {
            for (Channel2 c : channels) {
                ids += "," + c.getChannelId();
            }
            // Removes the leading comma added by the first iteration.
            ids = ids.replaceFirst(",", "");
        }
        return ids;
    }
    /****************************
     * Helper Method
     * Converts list into string for url parmaeter
     *****************************/
    private static String listKeywordToStringOfId(List<ChannelSummary> keywords)
    {

        // The entries in keywords are joined by getChannelId, not by any keyword text.
        String ids = new String();
        if(keywords == null || keywords.size() == 0)
        {
            ids = null;
        }
        else
        {
            for (ChannelSummary k : keywords) {
                ids += "," + k.getChannelId();
            }
            // Removes the leading comma added by the first iteration.
            ids = ids.replaceFirst(",", "");
        }

        return ids;
    }

}
