/*
 * Fetches a URL over HTTP and returns the whole response body as a string, decoded by
 * StreamToString. On an I/O failure it logs the error and the server's error body, then rethrows,
 * so callers get the original exception.
 */
package com.quavarix.android.sdk.playback.html;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PlayerDownloader {
    public static String download(final String urlString) throws IOException {
        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL(urlString);

            urlConnection = (HttpURLConnection) url.openConnection();
            // The read timeout is 1000*60*30 = 1,800,000 ms (30 minutes) and the connect timeout
            // is 1000*60*10 = 600,000 ms (10 minutes).
            urlConnection.setReadTimeout(1000 * 60 * 30);
            urlConnection.setConnectTimeout(1000 * 60 * 10);
            urlConnection.setUseCaches(false);

            return urlConnection.getInputStream() != null ? StreamToString
                    .readStreamToString(urlConnection.getInputStream()) : null;
        } catch (final IOException e) {
            Log.e("Frequency/PlayerUtil", "Failed download player html", e);
            if (urlConnection != null) {
                Log.e("Frequency/PlayerUtil", StreamToString
                        .readStreamToString(urlConnection.getErrorStream()));
            }

            throw e;
        }
    }
}
