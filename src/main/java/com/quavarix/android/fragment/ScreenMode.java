/*
 * Two display modes for the player: the normal layout or full screen.
 */
package com.quavarix.android.fragment;

enum ScreenMode {
    Normal,
    FullScreen,
}
