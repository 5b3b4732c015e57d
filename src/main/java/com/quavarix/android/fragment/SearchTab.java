package com.quavarix.android.fragment;

/**
 * Used to track the currently active tab in search results.
 */
enum SearchTab {
    /**
     * Posts and Channels pick a single tab; with Both or None the tab views are left unchanged.
     */
    Posts,
    Channels,
    Both,
    None,
    ;
}
