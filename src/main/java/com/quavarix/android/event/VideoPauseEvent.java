/*
 * Marker event with no data; its type alone signals a pause.
 */
package com.quavarix.android.event;

public class VideoPauseEvent extends Event {
  
}
