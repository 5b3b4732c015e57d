package com.quavarix.sdk.webservice;

/**
 * One call to the service. For GET and DELETE a Map as data becomes query parameters; for POST
 * and PUT the data is sent as the JSON body.
 */
public class Request {
    /**
     * All fields start null; method and endpoint must be set before performRequest, which
     * dereferences both.
     */
    private Method method;
    private Endpoint endpoint;
    private String path;
    /**
     * Anything Jackson can write; with GET or DELETE, data that is not a Map is ignored.
     */
    private Object data;

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public String getPath() {
        return path;
    }

    /**
     * Replaces the path; it may already carry a query ("channels?a=b").
     */
    public void setPath(String path) {
        this.path = path;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
