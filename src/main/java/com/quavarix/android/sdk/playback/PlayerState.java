/*
 * Playback states that the page reports as integer codes; JsBridge converts them with fromInteger.
 */
package com.quavarix.android.sdk.playback;

public enum PlayerState {
    UNKNOWN(1337), UNSTARTED(-1), ENDED(0), PLAYING(1), PAUSED(2), BUFFERING(3), LOCKED(4), SEEKING(5);

    int value;

    private PlayerState(int value) {
        this.value = value;
    }

    /**
     * Codes -1 to 5 map to their states; any other code, e.g. 7, falls through to UNKNOWN, so the
     * result is never null.
     */
    public static PlayerState fromInteger(int x) {
        switch(x) {
            case -1:
                return UNSTARTED;
            case 0:
                return ENDED;
            case 1:
                return PLAYING;
            case 2:
                return PAUSED;
            case 3:
                return BUFFERING;
            case 4:
                return LOCKED;
            case 5:
                return SEEKING;
            case 1337:
                return UNKNOWN;
        }
        return UNKNOWN;
    }
}
