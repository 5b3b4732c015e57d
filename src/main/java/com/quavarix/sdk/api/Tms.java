package com.quavarix.sdk.api;

import com.quavarix.sdk.model.PageCursor;
import com.quavarix.sdk.model.catalog.AppInfo;
import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.webservice.Endpoint;
import com.quavarix.sdk.webservice.Method;
import com.quavarix.sdk.webservice.Request;
import com.quavarix.sdk.webservice.Response;
import com.quavarix.sdk.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

/*********************************************************************
 * Class for making requests to the TMS metadata service
 ********************************************************************/
public class Tms {

    /*********************************************************************
     * Queries the TMS metadata service for a movie that relates to the
     * id and media_type specified.

     * @param id the TMS identifier for the asset to search for
     * @return An Channel that match the criteria.
     *********************************************************************/
    public static AppInfo findProgram(String id)
    {
        WebService ws = WebService.getInstance();

        // Fill in a request packet
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.TMS);
        // The id alone is the path, so it is treated as a program lookup.
        request.setPath(id);

        // Send the request
        Response response = ws.performRequest(request);

        return ws.decodeObject(response.getInputStream(), AppInfo.class);
    }

    /*********************************************************************
     * Queries the TMS metadata service for the series that relates to the
     * id and media_type specified.

     * @param id the TMS identifier for the asset to search for
     * @return An Channel that match the criteria.
     *********************************************************************/
    public static AppInfo findSeries(String id)
    {
        WebService ws = WebService.getInstance();

        // Fill in a request packet
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.TMS);
        request.setPath("series/" + id);

        // Send the request
        Response response = ws.performRequest(request);

        return ws.decodeObject(response.getInputStream(), AppInfo.class);
    }

    /*******************************************************************************
     * Queries the TMS metadata service for a list of augmented tv content
     ********************************************************************************/
    public static Category searchAugmentedTV(String searchTerm, PageCursor pageCursor)
    {
        WebService ws = WebService.getInstance();

        // Fill in a request packet
        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.TMS);

        // A missing cursor is replaced with a fresh one so that the parameter reads below work;
        // the caller never sees this new cursor.
        if(pageCursor == null)
            pageCursor = new PageCursor();

        request.setPath("search");
        Map<String, String> requiredParams = new HashMap<String, String>();
        requiredParams.put("query", searchTerm);
        // getPageSize() returns an object here, so a fresh cursor with no page size set would
        // throw on toString().
        requiredParams.put("page_size", pageCursor.getPageSize().toString());
        requiredParams.put("page_mark", pageCursor.getPageMark());
        requiredParams.put("page_offset", pageCursor.getPageOffset());

        request.setData(requiredParams);

        // Send the request
        Response response = ws.performRequest(request);
        // The result is decoded as a catalog Category, and the cursor is not updated from it.
        return ws.decodeObject(response.getInputStream(), Category.class);
    }
}
