package com.quavarix.sdk.api;

/**********************************
 * Search types allow for generalized search function.
 **********************************/
enum SearchType {
    /**
     * Each value is the path segment appended to the search endpoint.
     */
    CHANNELS("channel"), VIDEOS("video");

    public final String path;

    private SearchType(final String path)
    {
        this.path = path;
    }
}
