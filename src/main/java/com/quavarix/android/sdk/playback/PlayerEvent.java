/*
 * Names the page player's events; jsName is both the event the page listens for and the JsBridge
 * method the event is forwarded to, as PlayerWebViewClient builds its listener scripts from it.
 */
package com.quavarix.android.sdk.playback;

public enum PlayerEvent {
    onERROR(1, "onError"), onREADY(2, "onReady"), onMEDIAREADY(3, "onMediaReady"), onSTATECHANGE(4, "onStateChange"), onPROGRESS(2, "onProgress");

    String jsName;
    int value;

    private PlayerEvent(int value, String jsName) {
        this.value = value;
        this.jsName = jsName;
    }

    /**
     * Maps 1 to 5 to events by this switch; any other number returns null.
     */
    public static PlayerEvent fromInteger(int x) {
        switch(x) {
        case 1:
            return onERROR;
        case 2:
            return onREADY;
        case 3:
            return onMEDIAREADY;
        case 4:
            return onSTATECHANGE;
        case 5:
            return onPROGRESS;
        }
        return null;
    }
}
