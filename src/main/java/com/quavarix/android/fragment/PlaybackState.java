package com.quavarix.android.fragment;

/**
 * The enum Playback state.
 */
enum PlaybackState {
    /**
     * Started means the ticker should run whenever the fragment is resumed.
     */
    Stopped, Started
}
