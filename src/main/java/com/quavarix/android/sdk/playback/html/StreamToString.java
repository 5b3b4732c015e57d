/*
 * Reads a byte stream fully into a String.
 */
package com.quavarix.android.sdk.playback.html;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class StreamToString {
    /**
     * Decodes the whole stream as UTF-8 and closes it on return; a read that fails partway throws.
     */
    public static String readStreamToString(final InputStream inputStream) throws IOException {
        final char[] buffer = new char[512];
        final StringBuilder out = new StringBuilder();
        Reader in = null;
        try {
            in = new InputStreamReader(inputStream, "UTF-8");
            int read;
            // read returns -1 at end of stream, so any non-positive count ends the loop; each pass
            // appends only the chars actually read, at most 512.
            while ((read = in.read(buffer, 0, buffer.length)) > 0) {
                out.append(buffer, 0, read);
            }
        } catch (final IOException e) {
            Log.e("Frequency/IOUtil", "Failed reading input stream", e);
            throw e;
        } finally {
            if (in != null) {
                try {
                    // A failure while closing is ignored, so it cannot replace the result or the
                    // read exception.
                    in.close();
                } catch (final IOException e) {
                }
            }
        }
        return out.toString();
    }
}
