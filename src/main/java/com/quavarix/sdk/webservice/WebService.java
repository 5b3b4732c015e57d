package com.quavarix.sdk.webservice;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quavarix.android.sdk.network.ApiException;
import com.quavarix.android.sdk.playback.html.StreamToString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Performs requests against the service over HTTP and decodes its JSON answers. The target
 * address, auth token and device id are shared by every caller.
 */
public final class WebService {
    /**
     * Built eagerly; the static fields below are read on every request, so set them before the
     * first one.
     */
    private static final WebService instance = new WebService();
    private static String target;
    private static String authToken;
    private static String deviceId;

    private final ObjectMapper mapper = new ObjectMapper();

    private WebService() {
        // Unknown JSON fields are skipped, so extra server fields don't break decoding.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static WebService getInstance() {
        return instance;
    }

    /**
     * Base address of the service, ending in "/"; the endpoint path follows it directly.
     */
    public static void setTarget(String baseUrl) {
        // No slash is added, e.g. a base ending "/v1/" with VIDEOS gives ".../v1/videos".
        target = baseUrl;
    }

    /**
     * Sent as X-Frequency-Auth; null sends no header.
     */
    public static void setAuthToken(String token) {
        authToken = token;
    }

    /**
     * Sent as X-Frequency-DeviceId; null sends no header.
     */
    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /**
     * Sends the request and returns the unread body of a 2xx answer. Any other status throws an
     * ApiException with the status and the server's message; an IOException (unknown host,
     * timeout, refused connection) is thrown unchanged although it is not declared.
     */
    public Response performRequest(Request request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(buildUrl(request)).openConnection();
            connection.setRequestMethod(request.getMethod().name());
            connection.setRequestProperty("Accept", "application/json");
            if (authToken != null) {
                connection.setRequestProperty("X-Frequency-Auth", authToken);
            }
            if (deviceId != null) {
                connection.setRequestProperty("X-Frequency-DeviceId", deviceId);
            }
            // Only POST and PUT send a body; with null data an empty body goes out, with no
            // Content-Type.
            if (request.getMethod() == Method.POST || request.getMethod() == Method.PUT) {
                connection.setDoOutput(true);
                if (request.getData() != null) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                }
                // getOutputStream connects, so every header must be set above it.
                OutputStream out = connection.getOutputStream();
                if (request.getData() != null) {
                    mapper.writeValue(out, request.getData());
                }
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                InputStream error = connection.getErrorStream();
                // A missing error stream gives a null message.
                throw new ApiException(status, error == null ? null : StreamToString.readStreamToString(error));
            }
            return new Response(connection.getInputStream());
        } catch (IOException e) {
            // Rethrows the IOException itself; since it isn't declared, callers can catch it only
            // through Exception or Throwable.
            throw WebService.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Decodes one JSON value; Void gives null without reading the body.
     */
    public <T> T decodeObject(InputStream in, Class<T> type) {
        if (type == Void.class) {
            return null;
        }
        try {
            return mapper.readValue(in, type);
        } catch (IOException e) {
            throw WebService.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Decodes a JSON array of the given element type.
     */
    public <T> List<T> decodeList(InputStream in, Class<T> type) {
        try {
            // The collection type keeps the element type; a plain List.class would decode the
            // items as maps.
            return mapper.readValue(in, mapper.getTypeFactory().constructCollectionType(List.class, type));
        } catch (IOException e) {
            throw WebService.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * target + endpoint + "/" + path; for GET and DELETE each non-null entry of a Map as data is
     * appended as a query parameter, unencoded.
     */
    private static String buildUrl(Request request) {
        // A null path adds no slash; e.g. CHANNELS, path "top?a=b" and data {c=1} give target +
        // "channels/top?a=b&c=1".
        String url = target + request.getEndpoint().path + (request.getPath() != null ? "/" + request.getPath() : "");
        if ((request.getMethod() == Method.GET || request.getMethod() == Method.DELETE) && request.getData() instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) request.getData()).entrySet()) {
                if (entry.getValue() != null) {
                    // Keys and values go in through toString, in the Map's iteration order.
                    url += (url.contains("?") ? "&" : "?") + entry.getKey() + "=" + entry.getValue();
                }
            }
        }
        return url;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable e) throws E {
        // The cast is erased, so the original Throwable is thrown as is; the method never returns.
        throw (E) e;
    }
}
