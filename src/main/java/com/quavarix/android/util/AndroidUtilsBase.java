/*
 * Base class of FrequencyUtils; it holds only a private log tag.
 */
package com.quavarix.android.util;

public class AndroidUtilsBase {

    private static String logTag = "Frequency/AndroidUtils";

}
