/*
 * Main screen pages; the phone activity's action stack holds these values.
 */
package com.quavarix.android.activity;

public enum MainPage
{
    None,
    Guide,
    ChannelList,
    PostList,
    Watch,
    Search,
    Settings
}
