/*
 * Public final class with no members, so it holds no state or behavior.
 */
package com.quavarix.android.sdk.playback;

public final class PlaybackUtil {

}
