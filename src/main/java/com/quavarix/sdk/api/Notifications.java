package com.quavarix.sdk.api;

import com.quavarix.sdk.model.MessageResponse;
import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.webservice.Endpoint;
import com.quavarix.sdk.webservice.Method;
import com.quavarix.sdk.webservice.Request;
import com.quavarix.sdk.webservice.Response;
import com.quavarix.sdk.webservice.WebService;

/**************************************************
 * Allows interactions with push notifications
 **************************************************/
public class Notifications {

    /**************************************************
    * Registers the device of the given session for push notifications.
            *
    * @param session The current session.
    **************************************************/
    public static void registerForNotification(Session2 session)
    {
        Request request = new Request();
        request.setMethod(Method.POST);
        request.setEndpoint(Endpoint.NOTIFICATION);
        request.setPath("device");
        // Only the device id from the session is sent as the request body; session must be
        // non-null.
        request.setData(session.getDeviceId());

        // The response is ignored, so a failed registration is not reported to the caller.
        WebService.getInstance().performRequest(request);
    }

    /************************************************************************
    * Polls the server for any information sent from the push notification.
            *
    * @return A Message retrieved from the server.
    ****************************************************************************/
    public static MessageResponse pollMessage()
    {
        WebService ws = WebService.getInstance();

        Request request = new Request();
        request.setMethod(Method.GET);
        request.setEndpoint(Endpoint.NOTIFICATION);
        // Fixed "outage" path; each call is a single poll that does not wait for a message.
        request.setPath("outage");

        Response response = ws.performRequest(request);

        // Decodes whatever the server returns at the time of the call.
        return ws.decodeObject(response.getInputStream(), MessageResponse.class);
    }
}
